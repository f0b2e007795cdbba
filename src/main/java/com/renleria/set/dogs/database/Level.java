/*
 * Holds one row of the levels table as a plain value object. The shorter constructors give an
 * empty name and zero moves and time, and only the name can be changed after construction.
 */
package com.renleria.set.dogs.database;

public class Level {

	private int level;
	private int size;
	/**
	 * Kept as an int to match the INTEGER column; the code treats 1 as unlocked and 0 as locked.
	 */
	private int unlocked;
	private String name;
	private int moves;
	private int time;

	public Level(int level, int size) {
		this.level = level;
		this.size = size;
		unlocked = 0;
		name = "";
		moves = 0;
		time = 0;
	}
	
	public Level(int level, int size, int unlocked) {
		this.level = level;
		this.size = size;
		this.unlocked = unlocked;
		name = "";
		moves = 0;
		time = 0;
	}

	public Level(int level, int size, int unlocked, String name, int moves, int time) {
		this.level = level;
		this.size = size;
		this.unlocked = unlocked;
		this.name = name;
		this.moves = moves;
		this.time = time;
	}

	public int getLevel() {
		return level;
	}

	public int getSize() {
		return size;
	}

	public int getUnlocked() {
		return unlocked;
	}

	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public int getMoves() {
		return moves;
	}
	
	public int getTime() {
		return time;
	}
}
