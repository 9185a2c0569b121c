/*
 * Lookup tables of three-int rows, one public table per sprite group.
 */
package RDC04.GoodTeamStudio;

public class SpriteData {
	/**
	 * In every table the third value counts up from 0 by row, and each row's first value never
	 * exceeds its second.
	 */
	public int item[][] = { {0,5,0} };
	public int poker[][] = {{ 0, 13, 0 },//扑克图片，花色黑、红、梅花、方片、背面
				                {14, 26, 1},
				                {27, 39, 2},
				                {40, 52, 3},
				                {0, 1, 4}};		
	public int desk[][]={{0,1,0}};//桌游
	public int btn[][]={{ 0, 1, 0 }};
	public int exit[][]={{0,0,0},{1,1,1}};
	public int bte[][]={{0,0,0},{1,1,1},{2,2,2}};
	public int deal[][]={{0,0,0},{1,1,1},{2,2,2}};
	public int num[][]={{ 0, 9, 0 }};
	public int numout[][]={{ 0, 11, 0 }};
	public int sound[][]={{0,0,0},{1,1,1}};
	public int winhint[][]={{0,10,0}};
	public int runHint[][]={{0,12,0}};
	public int doubleUp[][]={{0,0,0},{1,1,1},{2,2,2},{0,1,3}};
	public int dbwinhint[][]={{0,4,0}};
	public int menu_bg[][]={{ 0, 0, 0}};//排行榜背景图
	public int menu_btn[][]={{ 0, 11, 0}};
	
}
