/*
 * Builds waves from internal asset files under endless/<type>/<difficulty>, one wave per file,
 * read line by line. Lines starting with '#' and blank lines are skipped, lines starting with '@'
 * become wave properties, and every other line goes to ObstructionParser.readObstruction. read
 * returns the wave from one randomly chosen file, while readAll fills a nested map with the waves
 * from every file for each difficulty and type.
 */
package com.lanmerel.workaround.game.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.lanmerel.workaround.game.level.Difficulty;
import com.lanmerel.workaround.game.level.Wave;
import com.lanmerel.workaround.game.level.WaveProperty;
import com.lanmerel.workaround.game.level.WaveType;
import com.lanmerel.workaround.game.level.obstruction.Obstruction;
import com.lanmerel.workaround.utils.RandomUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class WaveReader {

	public static final String COMMENT_SIGN = "#";
	public static final String PROPERTY_SIGN = "@";

	/**
	 * Created by getInstance on its first call; no other state is kept.
	 */
	private static WaveReader instance;

	public static WaveReader getInstance() {
		if (instance == null) {
			instance = new WaveReader();
		}
		return instance;
	}

	public Wave read(WaveType type, Difficulty difficulty) {
		String path = "endless/" + type.getValue() + "/" + difficulty.getValue();
		FileHandle dir = Gdx.files.internal(path);
		if (dir.exists() && dir.isDirectory()) {
			FileHandle[] files = dir.list();
			// A file is chosen at random on each call; an empty directory makes nextInt(0) throw
			// IllegalArgumentException.
			FileHandle file = files[RandomUtils.RANDOM.nextInt(files.length)];
			if (!file.exists()) {
				throw new IllegalArgumentException();
			}
			try (BufferedReader reader = new BufferedReader(file.reader())) {
				Array<Obstruction> obstructions = new Array<>(32);
				Set<WaveProperty> props = new HashSet<>();
				String line;
				while ((line = reader.readLine()) != null) {
					if (isCommentLine(line)) {
						// comments and blank lines are skipped
					} else if (isPropertyString(line)) {
						parseProperty(props, line);
					} else {
						obstructions.add(ObstructionParser.readObstruction(line));
					}
				}
				return Wave.builder()
					.obstructions(obstructions)
					.type(type)
					.difficulty(difficulty)
					.props(props)
					.build();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalStateException("Wave doesn't exist: " + type.getValue() + " " + difficulty.getValue());
	}

	private void parseProperty(Set<WaveProperty> set, String line) {
		// The '@' is dropped and the rest trimmed; only SHUFFLE's value is recognised, other text
		// is ignored, and the set holds a repeated property once.
		String value = line.substring(1)
			.trim();
		if (WaveProperty.SHUFFLE.getValue()
			.equals(value)) {
			set.add(WaveProperty.SHUFFLE);
		}
	}

	/**
	 * Only a '#' in the first column marks a comment, so an indented '#' line goes to the
	 * obstruction parser.
	 */
	private boolean isCommentLine(String line) {
		return line.startsWith(COMMENT_SIGN) || line.trim()
			.isEmpty();
	}

	private boolean isPropertyString(String line) {
		return line.startsWith(PROPERTY_SIGN);
	}

	/**
	 * Each difficulty gets a new EnumMap, but a type with no directory gets no key, so looking it
	 * up returns null rather than an empty array.
	 */
	public void readAll(Map<Difficulty, Map<WaveType, Array<Wave>>> map) {
		map.clear();
		for (Difficulty difficulty : Difficulty.values()) {
			Map<WaveType, Array<Wave>> waves = new EnumMap<>(WaveType.class);
			for (WaveType type : WaveType.values()) {
				Array<Wave> array = new Array<>(16);
				String path = "endless/" + type.getValue() + "/" + difficulty.getValue();
				FileHandle dir = Gdx.files.internal(path);
				if (dir.exists() && dir.isDirectory()) {
					FileHandle[] files = dir.list();
					for (FileHandle file : files) {
						if (!file.exists()) {
							throw new IllegalArgumentException();
						}
						try (BufferedReader reader = new BufferedReader(file.reader())) {
							Array<Obstruction> obstructions = new Array<>(32);
							Set<WaveProperty> props = new HashSet<>();
							String line;
							while ((line = reader.readLine()) != null) {
								if (isCommentLine(line)) {
									// comments and blank lines are skipped
								} else if (isPropertyString(line)) {
									parseProperty(props, line);
								} else {
									// One bad line in any file aborts the whole load, and
									// difficulties already stored stay in the map.
									obstructions.add(ObstructionParser.readObstruction(line));
								}
							}
							array.add(Wave.builder()
								.obstructions(obstructions)
								.type(type)
								.difficulty(difficulty)
								.props(props)
								.build());
						} catch (IOException e) {
							throw new IllegalStateException(e);
						}
					}
					waves.put(type, array);
				}
			}
			map.put(difficulty, waves);
		}
	}
}
