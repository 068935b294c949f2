/* Stands in for RePast 3's NetworkDrawable: how a node is drawn, at its position (its centre). */
package uchicago.src.sim.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public abstract class NetworkDrawable {

	public double x, y;
	int width = 10, height = 10;
	Color color = Color.BLUE;
	boolean resizable = true;

	public void setColor(Color color) {
		this.color = color;
	}

	/** Whether the size grows with the surface's zoom; the position always does. */
	public void allowResizing(boolean resizable) {
		this.resizable = resizable;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	Rectangle2D bounds(double zoom) {
		double scale = resizable ? zoom : 1;
		return new Rectangle2D.Double(x * zoom - width * scale / 2, y * zoom - height * scale / 2, width * scale, height * scale);
	}

	abstract void draw(Graphics2D g, double zoom);
}
