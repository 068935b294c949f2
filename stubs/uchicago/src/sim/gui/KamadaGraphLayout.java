/* Stands in for RePast 3's KamadaGraphLayout: the Kamada-Kawai layout, JUNG's KKLayout. */
package uchicago.src.sim.gui;

import java.util.List;

import edu.uci.ics.jung.algorithms.layout.AbstractLayout;
import edu.uci.ics.jung.algorithms.layout.KKLayout;
import edu.uci.ics.jung.graph.Graph;

public class KamadaGraphLayout extends GraphLayout {

	/** The last argument is not read: the surface is redrawn once the layout is done. */
	public KamadaGraphLayout(List nodes, int width, int height, DisplaySurface surface, int updates) {
		super(nodes, width, height, surface);
	}

	AbstractLayout layout(Graph graph) {
		return new KKLayout(graph);
	}
}
