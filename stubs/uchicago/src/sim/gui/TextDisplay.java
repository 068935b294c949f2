/* Stands in for RePast 3's TextDisplay: lines of text drawn from a point, in a box while it is visible. */
package uchicago.src.sim.gui;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.ArrayList;

public class TextDisplay implements Displayable {

	final int x, y;
	final Color color;
	final ArrayList<String> lines = new ArrayList<>();
	boolean boxVisible = true;

	public TextDisplay(int x, int y, Color color) {
		this.x = x;
		this.y = y;
		this.color = color;
	}

	/** The lines are not wrapped to the width and height. */
	public TextDisplay(int width, int height, int x, int y, Color color) {
		this(x, y, color);
	}

	public void setBoxVisible(boolean boxVisible) {
		this.boxVisible = boxVisible;
	}

	public void clearLines() {
		lines.clear();
	}

	public void addLine(String line) {
		lines.add(line);
	}

	public void draw(Graphics2D g, double zoom) {
		FontMetrics metrics = g.getFontMetrics();
		int width = 0;
		g.setColor(color);
		for (int i = 0; i < lines.size(); i++) {
			g.drawString(lines.get(i), x, y + i * metrics.getHeight());
			width = Math.max(width, metrics.stringWidth(lines.get(i)));
		}
		if (boxVisible) {
			g.drawRect(x - 3, y - metrics.getAscent() - 3, width + 6, lines.size() * metrics.getHeight() + 6);
		}
	}

	public Object objectAt(int x, int y, double zoom) {
		return null;
	}
}
