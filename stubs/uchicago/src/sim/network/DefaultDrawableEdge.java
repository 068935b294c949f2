/* Stands in for RePast 3's DefaultDrawableEdge: a directed edge between two nodes, drawn as a line. */
package uchicago.src.sim.network;

import java.awt.Color;

public class DefaultDrawableEdge {

	public final DefaultDrawableNode from, to;
	public Color color = Color.BLACK;
	public boolean drawDirected = true;

	DefaultDrawableEdge(DefaultDrawableNode from, DefaultDrawableNode to) {
		this.from = from;
		this.to = to;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public void setDrawDirected(boolean drawDirected) {
		this.drawDirected = drawDirected;
	}
}
