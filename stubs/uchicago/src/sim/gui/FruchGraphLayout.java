/* Stands in for RePast 3's FruchGraphLayout: the Fruchterman-Reingold layout, JUNG's FRLayout. */
package uchicago.src.sim.gui;

import java.util.List;

import edu.uci.ics.jung.algorithms.layout.AbstractLayout;
import edu.uci.ics.jung.algorithms.layout.FRLayout;
import edu.uci.ics.jung.graph.Graph;

public class FruchGraphLayout extends GraphLayout {

	/** The last argument is not read: the surface is redrawn once the layout is done. */
	public FruchGraphLayout(List nodes, int width, int height, DisplaySurface surface, int updates) {
		super(nodes, width, height, surface);
	}

	AbstractLayout layout(Graph graph) {
		return new FRLayout(graph);
	}
}
