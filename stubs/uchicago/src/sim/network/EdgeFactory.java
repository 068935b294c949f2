/* Stands in for RePast 3's EdgeFactory: makes the edges between nodes. */
package uchicago.src.sim.network;

public class EdgeFactory {

	/** A new edge, added to from's out-edges and to's in-edges. */
	public static DefaultDrawableEdge createDrawableEdge(DefaultDrawableNode from, DefaultDrawableNode to) {
		DefaultDrawableEdge edge = new DefaultDrawableEdge(from, to);
		from.outEdges.add(edge);
		to.inEdges.add(edge);
		return edge;
	}
}
