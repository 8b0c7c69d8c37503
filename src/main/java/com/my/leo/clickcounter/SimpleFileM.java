/*
 * Activity that lists the ".log" count records in ClickCounter.File_Path and lets the user delete
 * one, delete all after confirmation, or rename one while keeping its count. Record names take the
 * form "name+count.log"; get_dir splits each name into the three static lists and is called again
 * after every change and on every resume. file_view_position and Cur_FileName track the selected
 * record: they are set by taps and long presses and pulled back into range after each reload.
 * Dialogs go through the Activity showDialog mechanism, so each is built once in onCreateDialog
 * and the rename field is refilled in onPrepareDialog each time it opens.
 */
package com.my.leo.clickcounter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SimpleFileM  extends Activity{
	
	private final static String TAG = "File SimpleM";   
	/**
	 * Index into paths of the selected record; the delete and rename actions act on it.
	 */
	static int file_view_position = 0;	//Current position in adapter
    /**
     * Same index in paths, total_cntlist and total_namelist refers to the same file, so all three
     * are cleared and filled together.
     */
    static List<String> paths = new ArrayList<String>(); //Record the file whole location and name
    static List<String> total_cntlist = new ArrayList<String>(); //show the total count for the file name
    static List<String> total_namelist = new ArrayList<String>(); //the file name list
	//Declare the member variables
    private String Cur_FileName = ""; //strings that save the filename
	private ListView FileListView;
	private ImageButton BackBut,DelOneBut,DelAllBut;	
	private Adapter_FileSimple FileAdapter;
	
    private final int DIALOG_SHOW_DEL = 0;
    private final int DIALOG_SHOW_ACTLIST = 1;
    private final int DIALOG_SHOW_SAVE = 2;
    
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		if(!ClickCounter.use_land_screen)
	    	  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
     	else
     	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); 
		setContentView(R.layout.file_body_simple);
		
		Log.i(TAG, "onCreate");

		findAllViews();	
		// Views must be found first because Initial_All sets the adapter on FileListView.
		Initial_All(); //Initialize every part of interface
		setAllListen(); //Set the needed listen	
		
	} //End onCreate
	
	protected void onDestroy() {
		Log.i(TAG, "onDestroy");
		super.onDestroy();
	} //End onDestroy
	
	protected void onResume() {
		Log.i(TAG, "onResume");
		// Reloads the list each time the activity comes to the front; on first start this runs
		// after the load in Initial_All.
		get_dir(ClickCounter.File_Path);		
		super.onResume();
	} //End onResume
	
	protected void onPause() {
		Log.i(TAG, "onPause");
		super.onPause();
	} //End onPause
	
	
	private void Initial_All()
	{

      //Set the file adapter to the file list
		FileAdapter = new Adapter_FileSimple(this);
		FileListView.setAdapter(FileAdapter);	

		get_dir(ClickCounter.File_Path);
		// Starts with the first record selected; Cur_FileName is its name without the extension,
		// e.g. "walk+37" for "walk+37.log".
		if(paths.size()>0 ){
     	  file_view_position =0;
     	  File TempFile =new File(paths.get(file_view_position));
     	  Cur_FileName = TempFile.getName().substring(0,TempFile.getName().lastIndexOf("."));
     	}
		
	}	

	
    private void setAllListen(){

    	setFileListClickListen();

    	BackBut.setOnClickListener(new ImageButton.OnClickListener(){
			public void onClick(View v) {
				finish();
			}	    		
    	});    

    	DelOneBut.setOnClickListener(new ImageButton.OnClickListener(){
			public void onClick(View v) {
				File_Delete();
			}	    		
    	});
    	
    	DelAllBut.setOnClickListener(new ImageButton.OnClickListener(){
			public void onClick(View v) {
				showDialog(DIALOG_SHOW_DEL);
			}	    		
    	});
    	
    }
    
    private void setFileListClickListen()
    {
    	FileListView.setOnItemClickListener(new OnItemClickListener()
    	{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{		
		     // The selection is stored before the name lookup so that the name is taken from the
		     // entry that was tapped.
		     file_view_position = position;
		     try{
		      File TempFile =new File(paths.get(file_view_position));
		      Cur_FileName = TempFile.getName().substring(0,TempFile.getName().lastIndexOf("."));  
		     }catch(Exception e){}
		      Click_The_File(position);
			}
    	});
    	
    	FileListView.setOnItemLongClickListener(new OnItemLongClickListener(){

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				file_view_position = position;
            	try{
            		File TempFile =new File(paths.get(file_view_position));
            		Cur_FileName = TempFile.getName().substring(0,TempFile.getName().lastIndexOf("."));
            	}catch(Exception e){}
            	// A long press selects the record and opens the action list for it; returning
            	// false does not consume the long press.
            	FileAdapter.notifyDataSetChanged();
            	showDialog(DIALOG_SHOW_ACTLIST);
                return false;
			}
    		
    	});
    	
    }
      
    private void Click_The_File(int position) 
    {
		File file = new File(paths.get(position));

		// A readable directory becomes the new listing with the selection reset; a readable file
		// only refreshes the list.
		if (file.canRead()){

			if (file.isDirectory()){

				file_view_position =0;  //initial variables
				get_dir(paths.get(position));

			}else{
				FileAdapter.notifyDataSetChanged();	
			}
		
		}
    } //End Click_The_File
    
    private void get_dir(String filePath) {

        // The three parallel lists are emptied even when the directory cannot be read, so the
        // screen then shows nothing.
        paths.clear();
        total_cntlist.clear();
        total_namelist.clear();
 
        File f = new File(filePath);
        File[] files = f.listFiles();
        if (files != null)
        {
        	for (int i = 0; i < files.length; i++) {
        		File file = files[i];
        		String fName = file.getName();
        		
        		// Only names whose text after the last "." is "log", in any case, are kept.
        		if(fName.substring(fName.lastIndexOf(".")+1, fName.length()).toLowerCase().equals("log")){
         		  int chk = fName.lastIndexOf("+");
         		  String counter ="0";
         		  // The count is what lies between the last "+" and the last "."; e.g.
         		  // "walk+37.log" gives name "walk" and count "37". With no "+", the count is "0"
         		  // and the shown name keeps ".log". The "+" must have at least three characters
         		  // after it.
         		  if((chk>=0)&&(chk+3<fName.length())){
         		    counter = fName.substring((fName.lastIndexOf("+")+1), fName.lastIndexOf(".")).toLowerCase();
        		    fName = fName.substring(0, fName.lastIndexOf("+"));
         		  }
        		  total_namelist.add(fName);
           		  // The count entry is the localized total label followed directly by the count
           		  // text; renaming relies on this to get the count back.
           		  total_cntlist.add(getResources().getString(R.string.total)+counter);
        		  paths.add(file.getPath());
         		}
        	}
        	if(paths.size()>0){
            // Clamps the selection to the last entry, so after the last record is deleted the one
            // before it becomes selected.
            if(file_view_position >= paths.size())
           			file_view_position = paths.size()-1;
            // The current name follows the entry that the index now names.
            try{
             File TempFile =new File(paths.get(file_view_position));
             Cur_FileName = TempFile.getName().substring(0,TempFile.getName().lastIndexOf("."));
            }catch(Exception e){}
        	}else{
            	// Shown only when the directory was read and held no records.
            	Toast.makeText(this, getResources().getString(R.string.norecord), Toast.LENGTH_SHORT).show();	
        	}
        }
        // The adapter is refreshed on every reload, including when the directory could not be
        // read.
        FileAdapter.notifyDataSetChanged(); 
    } //End get_dir

    private void File_Delete_All(){

    	try{
    		// Deletes every listed record; failed deletes are not reported, and the reload shows
    		// whatever is left.
    		for(int i=0;i<paths.size();i++)
    		{
    			File delfile = new File(paths.get(i));
    			delfile.delete();
    		}
    	}catch(Exception e)
     	{
     		
     	}
    	 get_dir(ClickCounter.File_Path);
		
		return;
    }
    
    private void File_Delete(){
 		try{
    		// An index past the end only logs; otherwise the selected file is deleted if present
    		// and the list is reloaded from File_Path.
    		if(file_view_position < paths.size()){
    			File DelFile =new File(paths.get(file_view_position));
        		if(DelFile.exists()){
        	         DelFile.delete();
        		}
        		//update the file list
        		get_dir(ClickCounter.File_Path);
    		}else{
    			Log.e(TAG,"some thing wrong when del file location");
    		} 		
 	    }catch(Exception e){
 	    	Log.e(TAG,"del file error");
 	    }    	
    	return;
    }
    
    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
     // create our menu
     menu.add(0, 0, 0, getResources().getString(R.string.delete));
     menu.add(0, 1, 1, getResources().getString(R.string.deleteall));
     menu.add(0, 2, 2, getResources().getString(R.string.rename));
     return super.onCreatePanelMenu(featureId, menu);
    }

      @Override
      public boolean onOptionsItemSelected(MenuItem item) {
    		  if(paths.size() >0 )
    		  {
    		      // A stale index past the end falls back to the first record before the action
    		      // runs.
    		      if(file_view_position >= paths.size())
    		 	      file_view_position = 0;
    	    	  switch (item.getItemId()) {   
    		        case 0: 
    		        	// Deletes straight away; only delete-all asks for confirmation.
    		        	File_Delete();
    		            break;
    		          case 1:
    		        	showDialog(DIALOG_SHOW_DEL);
    		            break;
    		          case 2:
    		        	showDialog(DIALOG_SHOW_SAVE);
    		          default:
    		            break;
    	    	  }
    	    	  return super.onOptionsItemSelected(item);
    		  }else{
    			  Toast.makeText(this, getResources().getString(R.string.norecord), Toast.LENGTH_SHORT).show();
    			  return super.onOptionsItemSelected(item);
    		  }
    	  }
      
	/********************************************************
	 *   Dialog process                                     *
	 ********************************************************/       
  @Override
protected void onPrepareDialog(int id, Dialog dialog) {
		 String fName =""; 
		switch (id) {
	      case DIALOG_SHOW_SAVE:
	    	//This will be called before the dialog is shown
	    	  EditText nameEdit = dialog.findViewById(R.id.fileeditname); 
	    	  // Runs before every showing of the rename dialog and replaces its text with the
	    	  // selected name cut at the last "+", e.g. "walk+37" becomes "walk", with the cursor
	    	  // at the end.
	    	  fName = Cur_FileName;
	    	  int chk = Cur_FileName.lastIndexOf("+");
         		if((chk>=0)){
         			fName = fName.substring(0, fName.lastIndexOf("+"));
         		}
         		nameEdit.setText(fName);                  
	    	  nameEdit.setSelection(nameEdit.getText().length());
	      	  break;
	      default:
	      	break;
	      }
      super.onPrepareDialog(id, dialog);
} //End onPrepareDialog
	 	  
   @Override
   protected Dialog onCreateDialog(int id) {
	   Dialog dialog;
	   switch (id) {
      case DIALOG_SHOW_DEL:
    	  // Each builder is called only the first time its id is shown; the dialog is then reused.
    	  dialog = CreateDelAllDialog(this); 
      	break;
      case DIALOG_SHOW_ACTLIST:
    	  dialog = CreateActListDialog(this); 
      	  break;
      case DIALOG_SHOW_SAVE:
    	  dialog = CreateRenameDialog(this); 
  	  break;
      default:
    	dialog = super.onCreateDialog(id);
      	break;
      }
	return dialog;
 } 
   
	  private Dialog CreateDelAllDialog(Context context){	

		  AlertDialog.Builder myBuilder1 = new AlertDialog.Builder(context);		  

		  myBuilder1.setTitle(getResources().getString(R.string.areyousure));

		  myBuilder1.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
		 		@Override
		 		public void onClick(DialogInterface dialog, int which) {
		        	  File_Delete_All();
		        	  // Deletes everything first, then closes the confirmation.
		        	  dismissDialog(DIALOG_SHOW_DEL); 
			   	 	}
		  });

		  myBuilder1.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			 		@Override
			 		public void onClick(DialogInterface dialog, int which) {
				 		dismissDialog(DIALOG_SHOW_DEL); 
			   	 	}
		  });
		  return myBuilder1.create();
}	  
	  private Dialog CreateActListDialog(Context context){
		  /* Use the LayoutInflater to inflate XML into actual View*/
		  LayoutInflater factory = LayoutInflater.from(context);
		  final View textEntryView = factory.inflate(R.layout.actionlist, null);

		  AlertDialog.Builder  myBuilder1 = new AlertDialog.Builder(context);
		    
		  myBuilder1.setView(textEntryView);

		  final Button  DelOneBut = textEntryView.findViewById(R.id.delonebut);				  
		  final Button  DelAllBut = textEntryView.findViewById(R.id.delallbut);	
		  final Button  RenameBut = textEntryView.findViewById(R.id.renamebut);	

		    DelOneBut.setOnClickListener(new ImageButton.OnClickListener(){
				public void onClick(View v) {
					// Each action closes the list before acting, so only one dialog is open at a
					// time.
					dismissDialog(DIALOG_SHOW_ACTLIST);
					File_Delete();
				}
			
			});
			
		    DelAllBut.setOnClickListener(new ImageButton.OnClickListener(){
				public void onClick(View v) {
					dismissDialog(DIALOG_SHOW_ACTLIST); 
					showDialog(DIALOG_SHOW_DEL);
				}	    		
		    });

		    RenameBut.setOnClickListener(new ImageButton.OnClickListener(){
				public void onClick(View v) {
					dismissDialog(DIALOG_SHOW_ACTLIST); 
					showDialog(DIALOG_SHOW_SAVE);
				}	    		
		    });
		    myBuilder1.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
		 		@Override
		 		public void onClick(DialogInterface dialog, int which) {
			 		dismissDialog(DIALOG_SHOW_ACTLIST); 
		 		}
		    });
		    
		    return myBuilder1.create();  
	  }
	  
	  private Dialog CreateRenameDialog(Context context){
		  /* Use the LayoutInflater to inflate XML into actual View*/
		  
		  LayoutInflater factory = LayoutInflater.from(context);
		  final View textEntryView = factory.inflate(R.layout.renamefile, null);
		  
		  AlertDialog.Builder myBuilder1 = new AlertDialog.Builder(context);
		  
		  myBuilder1.setView(textEntryView);
		  
		  final EditText nameEdit = textEntryView.findViewById(R.id.fileeditname);
		  // Only the first build sees this text; onPrepareDialog sets the field again before each
		  // showing.
		  nameEdit.setText(Cur_FileName);                  
		  nameEdit.setSelection(nameEdit.getText().length()); 
		  
		  myBuilder1.setTitle(getResources().getString(R.string.rename));
		  
		  myBuilder1.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			  @Override
			  public void onClick(DialogInterface dialog, int which) {

				  // Anything from the last "+" on is dropped from the typed name, so the user
				  // cannot change the count part of the file name.
				  Cur_FileName = nameEdit.getText().toString(); 
				  int chk = Cur_FileName.lastIndexOf("+");
	         		if((chk>=0)){
	         			Cur_FileName = Cur_FileName.substring(0, Cur_FileName.lastIndexOf("+"));
	         		}
	         		// An empty name closes the dialog and changes nothing.
	         		if(Cur_FileName.length()>0){
					   // keep only the count, without the display prefix
					   String total_cnt = total_cntlist.get(file_view_position)
							   .substring(getResources().getString(R.string.total).length());
					   File fileOrgName = new File(paths.get(file_view_position));
					   // The new path is File_Path joined directly to the name, then "+", the old
					   // count and ".log"; e.g. renaming "walk+37.log" to "run" gives
					   // "run+37.log".
					   File fileChgName = new File(ClickCounter.File_Path+Cur_FileName+"+"+total_cnt+".log");
					   // A file that already has the new name is not replaced.
					   // The result of renameTo is not checked, and the list is reloaded either
					   // way.
					   if(!fileChgName.exists())
						   fileOrgName.renameTo(fileChgName);
					   get_dir(ClickCounter.File_Path);
				  dismissDialog(DIALOG_SHOW_SAVE); 
	         		}else{
	         			dismissDialog(DIALOG_SHOW_SAVE);
	         		}
			  }
		  });
		  
		  myBuilder1.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
		 		@Override
		 		public void onClick(DialogInterface dialog, int which) { 
			 		dismissDialog(DIALOG_SHOW_SAVE); 
		 		}
		  });
		  
		  return myBuilder1.create();  

	  }
	
	   /**
	    * Looks up the three buttons and the list from the file_body_simple layout set in onCreate.
	    */
	   private void findAllViews()
	   {
	    	BackBut = findViewById(R.id.mExit1);
	    	DelOneBut = findViewById(R.id.mDelete1);
	        DelAllBut = findViewById(R.id.mDelall1);
	        findFileListView();
	   }

	    private void findFileListView()
	    {
	    	FileListView = findViewById(R.id.filelist);
	    }
}
