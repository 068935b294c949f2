/* Stands in for RePast 3's DefaultDrawableNode: a network node with its edges and the drawable that
 * shows it. */
package uchicago.src.sim.network;

import java.util.ArrayList;

import uchicago.src.sim.gui.NetworkDrawable;

public class DefaultDrawableNode {

	public NetworkDrawable drawable;
	public final ArrayList<DefaultDrawableEdge> outEdges = new ArrayList<>(), inEdges = new ArrayList<>();

	public void setDrawable(NetworkDrawable drawable) {
		this.drawable = drawable;
	}

	public int getOutDegree() {
		return outEdges.size();
	}

	/** The targets of the out-edges, one for each edge. */
	public ArrayList getOutNodes() {
		ArrayList nodes = new ArrayList();
		for (DefaultDrawableEdge edge : outEdges) {
			nodes.add(edge.to);
		}
		return nodes;
	}

	/** Drops the out-edges to node. */
	public void removeEdgesTo(DefaultDrawableNode node) {
		outEdges.removeIf(edge -> edge.to == node);
	}

	/** Drops the in-edges from node. */
	public void removeEdgesFrom(DefaultDrawableNode node) {
		inEdges.removeIf(edge -> edge.from == node);
	}
}
