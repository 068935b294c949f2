/* Stands in for RePast 3's OvalNetworkItem: a node drawn as a filled oval. */
package uchicago.src.sim.gui;

import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

public class OvalNetworkItem extends NetworkDrawable {

	public OvalNetworkItem(int x, int y) {
		this.x = x;
		this.y = y;
	}

	void draw(Graphics2D g, double zoom) {
		Ellipse2D oval = new Ellipse2D.Double();
		oval.setFrame(bounds(zoom));
		g.setColor(color);
		g.fill(oval);
	}
}
