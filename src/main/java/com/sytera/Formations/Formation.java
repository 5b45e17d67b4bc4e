/*
 * Holds twelve fixed enemy layouts as constant 7x7 int grids, each paired with a constant slot
 * count. Spawn picks one grid by a random index from 0 to 11 and passes the grid and its count
 * together to SetEnemy.setMoving.
 */
package com.sytera.Formations;

public class Formation {
    // Each formation is a 7x7 grid; non-zero cells are numbered spawn slots,
    // and the matching Ammount field is the number of slots in the grid.
    public static final int formationAAmmount = 7;
    /**
     * Slots run from the top middle down-left to the left edge at row 3, then back to the middle,
     * forming a chevron that points left.
     */
    public static final int[][] formationA = {
	{0, 0, 0, 1, 0, 0, 0},
	{0, 0, 2, 0, 0, 0, 0},
	{0, 3, 0, 0, 0, 0, 0},
	{4, 0, 0, 0, 0, 0, 0},
	{0, 5, 0, 0, 0, 0, 0},
	{0, 0, 6, 0, 0, 0, 0},
	{0, 0, 0, 7, 0, 0, 0}};

    public static final int formationBAmmount = 7;
    /**
     * Mirror of A: the chevron peaks at the right edge on row 3.
     */
    public static final int[][] formationB = {
	{0, 0, 0, 1, 0, 0, 0},
	{0, 0, 0, 0, 2, 0, 0},
	{0, 0, 0, 0, 0, 3, 0},
	{0, 0, 0, 0, 0, 0, 4},
	{0, 0, 0, 0, 0, 5, 0},
	{0, 0, 0, 0, 6, 0, 0},
	{0, 0, 0, 7, 0, 0, 0}};

  public static final int formationCAmmount = 7;
  /**
   * A single column down the middle, with slot n in row n-1 of column 3.
   */
  public static final int[][] formationC = {
	  {0, 0, 0, 1, 0, 0, 0},
	  {0, 0, 0, 2, 0, 0, 0},
	  {0, 0, 0, 3, 0, 0, 0},
	  {0, 0, 0, 4, 0, 0, 0},
	  {0, 0, 0, 5, 0, 0, 0},
	  {0, 0, 0, 6, 0, 0, 0},
	  {0, 0, 0, 7, 0, 0, 0}};

  public static final int formationKAmmount = 7;
  /**
   * The main diagonal: slot n sits at row n-1 and column n-1.
   */
  public static final int[][] formationK = {
	  	{1, 0, 0, 0, 0, 0, 0},
	  	{0, 2, 0, 0, 0, 0, 0},
	  	{0, 0, 3, 0, 0, 0, 0},
	  	{0, 0, 0, 4, 0, 0, 0},
	  	{0, 0, 0, 0, 5, 0, 0},
	  	{0, 0, 0, 0, 0, 6, 0},
	  	{0, 0, 0, 0, 0, 0, 7}};

  public static final int formationLAmmount = 7;
  /**
   * The anti-diagonal, running from the top right to the bottom left.
   */
  public static final int[][] formationL = {
	  	{0, 0, 0, 0, 0, 0, 1},
	  	{0, 0, 0, 0, 0, 2, 0},
	  	{0, 0, 0, 0, 3, 0, 0},
	  	{0, 0, 0, 4, 0, 0, 0},
	  	{0, 0, 5, 0, 0, 0, 0},
	  	{0, 6, 0, 0, 0, 0, 0},
	  	{7, 0, 0, 0, 0, 0, 0}};

  /**
   * 14 = two slots on each of the seven rows.
   */
  public static final int formationDAmmount = 14;
  /**
   * Two columns, 1 and 3; each row is numbered left then right, so odd slots fill column 1 and
   * even slots fill column 3.
   */
  public static final int[][] formationD = {
	  {0, 1, 0, 2, 0, 0, 0},
	  {0, 3, 0, 4, 0, 0, 0},
	  {0, 5, 0, 6, 0, 0, 0},
	  {0, 7, 0, 8, 0, 0, 0},
	  {0, 9, 0, 10, 0, 0, 0},
	  {0, 11, 0, 12, 0, 0, 0},
	  {0, 13, 0, 14, 0, 0, 0}};

    public static final int formationEAmmount = 7;
    /**
     * Only row 1 holds slots; the other six rows are empty.
     */
    public static final int[][] formationE = {
	{0, 0, 0, 0, 0, 0, 0},
	{1, 2, 3, 4, 5, 6, 7},
	{0, 0, 0, 0, 0, 0, 0},
	{0, 0, 0, 0, 0, 0, 0},
	{0, 0, 0, 0, 0, 0, 0},
	{0, 0, 0, 0, 0, 0, 0},
	{0, 0, 0, 0, 0, 0, 0}};

    public static final int formationFAmmount = 21;
    /**
     * E's full row is repeated on rows 1, 3 and 5, and numbering continues row by row up to 21.
     */
    public static final int[][] formationF = {
	{0, 0, 0, 0, 0, 0, 0},
	{1, 2, 3, 4, 5, 6, 7},
	{0, 0, 0, 0, 0, 0, 0},
	{8, 9, 10, 11, 12, 13, 14},
	{0, 0, 0, 0, 0, 0, 0},
	{15, 16, 17, 18, 19, 20, 21},
	{0, 0, 0, 0, 0, 0, 0}};

    /**
     * 17 = 7 on row 1, plus 3 down column 6, plus 7 on row 5.
     */
    public static final int formationGAmmount = 17;

    /**
     * Numbering follows one path: right along row 1, down column 6, then leftwards along row 5, so
     * it ends at the bottom left with 17.
     */
    public static final int[][] formationG = {
	{0, 0, 0, 0, 0, 0, 0},
	{1, 2, 3, 4, 5, 6, 7},
	{0, 0, 0, 0, 0, 0, 8},
	{0, 0, 0, 0, 0, 0, 9},
	{0, 0, 0, 0, 0, 0, 10},
	{17, 16, 15, 14, 13, 12, 11},
	{0, 0, 0, 0, 0, 0, 0}};

    public static final int formationHAmmount = 17;
    /**
     * Mirror of G: row 1 is numbered right to left, the path goes down column 0, then runs left to
     * right along row 5.
     */
    public static final int[][] formationH = {
	{0, 0, 0, 0, 0, 0, 0},
	{7, 6, 5, 4, 3, 2, 1},
	{8, 0, 0, 0, 0, 0, 0},
	{9, 0, 0, 0, 0, 0, 0},
	{10, 0, 0, 0, 0, 0, 0},
	{11, 12, 13, 14, 15, 16, 17},
	{0, 0, 0, 0, 0, 0, 0}};

    /**
     * 12 = one slot each on rows 0 and 6, plus two on each of the five rows between.
     */
    public static final int formationIAmmount = 12;

    /**
     * A diamond: each middle row holds a pair numbered left then right, with single slots at the
     * top and bottom.
     */
    public static final int[][] formationI = {
	{0, 0, 0, 1, 0, 0, 0},
	{0, 0, 2, 0, 3, 0, 0},
	{0, 4, 0, 0, 0, 5, 0},
	{6, 0, 0, 0, 0, 0, 7},
	{0, 8, 0, 0, 0, 9, 0},
	{0, 0, 10, 0, 11, 0, 0},
	{0, 0, 0, 12, 0, 0, 0}};

     /**
      * 24 = seven each on the top and bottom rows, plus two on each of the five middle rows.
      */
     public static final int formationJAmmount = 24;

     /**
      * Outlines the grid border, with the two edge columns numbered left then right on every
      * middle row.
      */
     public static final int[][] formationJ = {
 	    {1, 2, 3, 4, 5, 6, 7},
 	    {8, 0, 0, 0, 0, 0, 9},
 	    {10, 0, 0, 0, 0, 0, 11},
 	    {12, 0, 0, 0, 0, 0, 13},
 	    {14, 0, 0, 0, 0, 0, 15},
 	    {16, 0, 0, 0, 0, 0, 17},
 	    {18, 19, 20, 21, 22, 23, 24}};
}
