/* Stands in for RePast 3's Network2DDisplay: draws a layout's nodes and their links. */
package uchicago.src.sim.gui;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;

import uchicago.src.sim.network.DefaultDrawableEdge;
import uchicago.src.sim.network.DefaultDrawableNode;

public class Network2DDisplay implements Displayable {

	final GraphLayout layout;

	public Network2DDisplay(GraphLayout layout) {
		this.layout = layout;
	}

	public void draw(Graphics2D g, double zoom) {
		for (Object node : layout.nodes) {
			for (DefaultDrawableEdge edge : ((DefaultDrawableNode) node).outEdges) {
				NetworkDrawable from = edge.from.drawable, to = edge.to.drawable;
				g.setColor(edge.color);
				g.draw(new Line2D.Double(from.x * zoom, from.y * zoom, to.x * zoom, to.y * zoom));
			}
		}
		for (Object node : layout.nodes) {
			((DefaultDrawableNode) node).drawable.draw(g, zoom);
		}
	}

	public Object objectAt(int x, int y, double zoom) {
		for (Object node : layout.nodes) {
			if (((DefaultDrawableNode) node).drawable.bounds(zoom).contains(x, y)) {
				return node;
			}
		}
		return null;
	}
}
