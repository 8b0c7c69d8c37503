package com.my.leo.clickcounter;

/**
 * The counter settings that MyViewCounter shows: Counter_Type 0 selects Total_CntA, 1 selects
 * Total_CntB and any other type Total_CntC.
 */
public class ClickSettings {
	static int Counter_Type = 0;
	static int Total_CntA = 0;
	static int Total_CntB = 0;
	static int Total_CntC = 0;
}
