/* Stands in for RePast 3's Displayable: what a DisplaySurface draws. */
package uchicago.src.sim.gui;

import java.awt.Graphics2D;

public interface Displayable {

	/** Draws itself, its positions multiplied by zoom. */
	void draw(Graphics2D g, double zoom);

	/** The object drawn at (x, y), or null. */
	Object objectAt(int x, int y, double zoom);
}
