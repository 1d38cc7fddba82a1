/*
 * Turns one pipe-separated text line into an obstruction. readObstruction picks a builder method
 * from the first field, and that method reads every field as a key=value pair and applies each key
 * it knows to a builder that already holds defaults. Sizes, positions and speeds come as fractions
 * of the world and are scaled by GAME_WORLD_WIDTH or GAME_WORLD_HEIGHT. Unknown keys are ignored,
 * but a known key with a missing or non-numeric value throws.
 */
package com.lanmerel.workaround.game.utils;

import static com.lanmerel.workaround.stage.BaseScreen.GAME_WORLD_HEIGHT;
import static com.lanmerel.workaround.stage.BaseScreen.GAME_WORLD_WIDTH;

import com.badlogic.gdx.graphics.Color;
import com.lanmerel.workaround.game.level.obstruction.MovingRectangleObstruction;
import com.lanmerel.workaround.game.level.obstruction.Obstruction;
import com.lanmerel.workaround.game.level.obstruction.RectangleObstruction;
import com.lanmerel.workaround.game.level.obstruction.TwoSideObstruction;

public class ObstructionParser {

	/**
	 * Only the first field picks the type, so 'Rectangle|x=0.2|w=0.1' passes all three parts to
	 * getRectangleObstruction, while an unknown type such as 'Circle' throws with the whole line
	 * in the message.
	 */
	public static Obstruction readObstruction(String line) {
		String[] parts = line.split("\\|");
		String type = parts[0];
		switch (type) {
		case "TwoSide":
			return getTwoSideObstruction(parts);
		case "Moving":
			return getMovingRectangleObstruction(parts);
		case "Rectangle":
			return getRectangleObstruction(parts);
		default:
			throw new IllegalArgumentException("Wrong obstruction:" + line);
		}
	}

	public static TwoSideObstruction getTwoSideObstruction(String[] parts) {
		// Boost bounds start at -1 and the multiplier at 1 unless the line overrides them; the
		// colour is a new Color copied from WHITE, not the shared constant itself.
		TwoSideObstruction.TwoSideObstructionBuilder builder = TwoSideObstruction.builder()
			.boostedFrom(-1)
			.boostedTo(-1)
			.color(new Color(Color.WHITE))
			.speedBoost(1);

		// parts still holds the type name at index 0; it splits to a key with no case and is
		// skipped. A repeated key overwrites the earlier value.
		for (String part : parts) {
			String[] bits = part.split("=");
			String key = bits[0];
			switch (key) {
			case "texture":
				builder.atlasTextureName(bits[1]);
				break;
			case "color":
				// The value is a signed decimal int read as RGBA8888, so a colour whose top byte
				// is above 0x7F has to be written as a negative number.
				builder.color(new Color(Integer.parseInt(bits[1])));
				break;
			case "h":
				builder.h(Float.parseFloat(bits[1]) * GAME_WORLD_HEIGHT);
				break;
			case "offset":
				builder.offset(Float.parseFloat(bits[1]));
				break;
			case "speedY":
				builder.speed(Float.parseFloat(bits[1]) * GAME_WORLD_HEIGHT);
				break;
			case "speedBoost":
				builder.speedBoost(Float.parseFloat(bits[1]));
				break;
			case "boostedFrom":
				builder.boostedFrom(Float.parseFloat(bits[1]) * GAME_WORLD_HEIGHT);
				break;
			case "boostedTo":
				builder.boostedTo(Float.parseFloat(bits[1]) * GAME_WORLD_HEIGHT);
				break;
			case "invisiblePeriod":
				builder.invisiblePeriod(Float.parseFloat(bits[1]));
				break;
			case "invisibleTimeout":
				builder.invisibleTimeout(Float.parseFloat(bits[1]));
				break;
			case "holeX":
				// Hole values are fractions of the world width: holeX=0.25 becomes 0.25 *
				// GAME_WORLD_WIDTH.
				builder.holeX(Float.parseFloat(bits[1]) * GAME_WORLD_WIDTH);
				break;
			case "holeW":
				builder.holeW(Float.parseFloat(bits[1]) * GAME_WORLD_WIDTH);
				break;
			}
		}
		return builder.build();
	}

	public static MovingRectangleObstruction getMovingRectangleObstruction(String[] parts) {
		// Unlike the other builders, this one also defaults direction to -1 and the fromX..toX
		// range to the full width, 0 to GAME_WORLD_WIDTH.
		MovingRectangleObstruction.MovingRectangleObstructionBuilder builder = MovingRectangleObstruction.childBuilder()
			.boostedFrom(-1)
			.boostedTo(-1)
			.speedBoost(1)
			.color(new Color(Color.WHITE))
			.direction(-1)
			.toX(GAME_WORLD_WIDTH)
			.fromX(0);

		for (String part : parts) {
			String[] bits = part.split("=");
			String key = bits[0];
			switch (key) {
			case "texture":
				builder.atlasTextureName(bits[1]);
				break;
			case "color":
				builder.color(new Color(Integer.parseInt(bits[1])));
				break;
			case "x":
				builder.startingX(Float.parseFloat(bits[1]) * GAME_WORLD_WIDTH);
				break;
			case "w":
				// w also sets h to the same width-scaled value, and fields apply left to right. So
				// 'w=0.1|h=0.2' ends with h = 0.2 * GAME_WORLD_HEIGHT, but 'h=0.2|w=0.1' ends with
				// h = 0.1 * GAME_WORLD_WIDTH.
				builder.w(Float.parseFloat(bits[1]) * GAME_WORLD_WIDTH);
				builder.h(Float.parseFloat(bits[1]) * GAME_WORLD_WIDTH);
				break;
			case "h":
				builder.h(Float.parseFloat(bits[1]) * GAME_WORLD_HEIGHT);
				break;
			case "offset":
				builder.offset(Float.parseFloat(bits[1]));
				break;
			case "speedY":
				builder.speed(Float.parseFloat(bits[1]) * GAME_WORLD_HEIGHT);
				break;
			case "speedX":
				builder.speedX(Float.parseFloat(bits[1]) * GAME_WORLD_WIDTH);
				break;
			case "speedBoost":
				builder.speedBoost(Float.parseFloat(bits[1]));
				break;
			case "boostedFrom":
				builder.boostedFrom(Float.parseFloat(bits[1]) * GAME_WORLD_HEIGHT);
				break;
			case "boostedTo":
				builder.boostedTo(Float.parseFloat(bits[1]) * GAME_WORLD_HEIGHT);
				break;
			case "invisiblePeriod":
				builder.invisiblePeriod(Float.parseFloat(bits[1]));
				break;
			case "invisibleTimeout":
				builder.invisibleTimeout(Float.parseFloat(bits[1]));
				break;
			case "direction":
				builder.direction(Float.parseFloat(bits[1]));
				break;
			case "fromX":
				builder.fromX(Float.parseFloat(bits[1]) * GAME_WORLD_WIDTH);
				break;
			case "toX":
				builder.toX(Float.parseFloat(bits[1]) * GAME_WORLD_WIDTH);
				break;
			// The flag is set by the key alone, and bits[1] is never read, so a bare 'endeble'
			// field works and any value after '=' is ignored.
			case "endeble":
				builder.endeble(true);
				break;
			}
		}
		return builder.build();
	}

	public static RectangleObstruction getRectangleObstruction(String[] parts) {
		RectangleObstruction.RectangleObstructionBuilder builder = RectangleObstruction.builder()
			.boostedFrom(-1)
			.boostedTo(-1)
			.color(new Color(Color.WHITE))
			.speedBoost(1);

		for (String part : parts) {
			String[] bits = part.split("=");
			String key = bits[0];
			switch (key) {
			case "texture":
				builder.atlasTextureName(bits[1]);
				break;
			case "color":
				builder.color(new Color(Integer.parseInt(bits[1])));
				break;
			case "x":
				builder.startingX(Float.parseFloat(bits[1]) * GAME_WORLD_WIDTH);
				break;
			case "w":
				// Same rule as the moving variant: h equals the scaled w unless an h field comes
				// later.
				builder.w(Float.parseFloat(bits[1]) * GAME_WORLD_WIDTH);
				builder.h(Float.parseFloat(bits[1]) * GAME_WORLD_WIDTH);
				break;
			case "h":
				builder.h(Float.parseFloat(bits[1]) * GAME_WORLD_HEIGHT);
				break;
			case "offset":
				// offset, speedBoost and the invisibility timings are used as plain numbers,
				// without world scaling.
				builder.offset(Float.parseFloat(bits[1]));
				break;
			case "speedY":
				builder.speed(Float.parseFloat(bits[1]) * GAME_WORLD_HEIGHT);
				break;
			case "speedBoost":
				builder.speedBoost(Float.parseFloat(bits[1]));
				break;
			case "boostedFrom":
				builder.boostedFrom(Float.parseFloat(bits[1]) * GAME_WORLD_HEIGHT);
				break;
			case "boostedTo":
				builder.boostedTo(Float.parseFloat(bits[1]) * GAME_WORLD_HEIGHT);
				break;
			case "invisiblePeriod":
				builder.invisiblePeriod(Float.parseFloat(bits[1]));
				break;
			case "invisibleTimeout":
				builder.invisibleTimeout(Float.parseFloat(bits[1]));
				break;
			}
		}
		return builder.build();
	}

}
