package com.renleria.set.dogs.constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The tile each cell shows when a level starts: shuffledPieces[puzzleSize - 3][level][cell] for
 * sizes 3 to 6 and the game's 32 levels. The table is dealt once from a fixed seed, so a level is
 * always the same puzzle, and no level starts already solved.
 */
public class Puzzle {

	// The level count that PuzzleBox.onLoadEngine sets
	private static final int LEVEL_COUNT = 32;

	public static final int[][][] shuffledPieces = new int[4][LEVEL_COUNT][];

	static {
		// A fixed seed gives the same deal on every run. All sizes and levels draw in turn from
		// one Random, so changing the seed, the loop order or LEVEL_COUNT re-deals every level.
		Random random = new Random(32);
		for (int size = 3; size < 7; size++) {
			for (int level = 0; level < LEVEL_COUNT; level++) {
				List<Integer> tiles = new ArrayList<Integer>();
				for (int i = 0; i < size * size; i++) {
					tiles.add(i);
				}
				// A shuffle may leave every tile in its own cell; deal again until it does not.
				do {
					Collections.shuffle(tiles, random);
				} while (isInOrder(tiles));

				shuffledPieces[size - 3][level] = new int[size * size];
				for (int i = 0; i < size * size; i++) {
					shuffledPieces[size - 3][level][i] = tiles.get(i);
				}
			}
		}
	}

	/**
	 * True only when tile i stands in cell i for every cell.
	 */
	private static boolean isInOrder(List<Integer> pTiles) {
		for (int i = 0; i < pTiles.size(); i++) {
			if (pTiles.get(i) != i) {
				return false;
			}
		}
		return true;
	}
}
