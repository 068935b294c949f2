/* Stands in for RePast 3's GraphLayout: places a list of nodes within a width and height, by a layout
 * of JUNG's. */
package uchicago.src.sim.gui;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.util.List;

import edu.uci.ics.jung.algorithms.layout.AbstractLayout;
import edu.uci.ics.jung.algorithms.util.IterativeContext;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.UndirectedSparseGraph;
import uchicago.src.sim.engine.SimEventListener;
import uchicago.src.sim.network.DefaultDrawableEdge;
import uchicago.src.sim.network.DefaultDrawableNode;

public abstract class GraphLayout implements SimEventListener {

	final List nodes;
	final int width, height;
	final DisplaySurface surface;

	GraphLayout(List nodes, int width, int height, DisplaySurface surface) {
		this.nodes = nodes;
		this.width = width;
		this.height = height;
		this.surface = surface;
	}

	abstract AbstractLayout<DefaultDrawableNode, DefaultDrawableEdge> layout(Graph<DefaultDrawableNode, DefaultDrawableEdge> graph);

	/** Lays the nodes and their links out again from where they stand, and redraws the surface. */
	public void updateLayout() {
		Graph<DefaultDrawableNode, DefaultDrawableEdge> graph = new UndirectedSparseGraph<>();
		for (Object node : nodes) {
			graph.addVertex((DefaultDrawableNode) node);
		}
		for (DefaultDrawableNode node : graph.getVertices()) {
			for (DefaultDrawableEdge edge : node.outEdges) {
				if (graph.findEdge(edge.from, edge.to) == null) {
					graph.addEdge(edge, edge.from, edge.to);
				}
			}
		}
		// Nodes that all stand on one point, as they start, are spread at random first: the layouts
		// compute nothing from coincident points.
		if (graph.getVertices().stream().map(node -> new Point2D.Double(node.drawable.x, node.drawable.y)).distinct().count() == 1) {
			for (DefaultDrawableNode node : graph.getVertices()) {
				node.drawable.x = Math.random() * width;
				node.drawable.y = Math.random() * height;
			}
		}
		AbstractLayout<DefaultDrawableNode, DefaultDrawableEdge> layout = layout(graph);
		layout.setInitializer(node -> new Point2D.Double(node.drawable.x, node.drawable.y));
		layout.setSize(new Dimension(width, height));
		IterativeContext iterations = (IterativeContext) layout;
		while (!iterations.done()) {
			iterations.step();
		}
		for (DefaultDrawableNode node : graph.getVertices()) {
			node.drawable.x = layout.getX(node);
			node.drawable.y = layout.getY(node);
		}
		surface.updateDisplay();
	}

	/** updateLayout runs to its end on the event thread: no computation is left for these to end. */
	public void simEventPerformed(String event) {
	}
}
