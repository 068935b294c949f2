/*
 * Network node for the simulation: each agent has a fixed integer label, draws as a fixed 10-pixel
 * red oval, and reports its out-degree as its degree. The father reference starts as the agent
 * itself and is overwritten by the model with the direct neighbour through which the agent was
 * last reached.
 */
package ZalviMex;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.Locale;

import uchicago.src.sim.engine.CustomProbeable;
import uchicago.src.sim.gui.NetworkDrawable;
import uchicago.src.sim.gui.OvalNetworkItem;
import uchicago.src.sim.network.DefaultDrawableNode;

/**
 *
 * This is the class for 'NinaAgent'
 */

public class NinaAgent extends DefaultDrawableNode implements CustomProbeable {

    private final int label;
    NumberFormat dnf;
    NinaAgent father;

  //Constructor
    public NinaAgent(int label) {
        this.label = label;
        father = this;
        NetworkDrawable item = new OvalNetworkItem(13, 13);
        setDrawable(item);
        item.setColor(Color.RED);
        item.allowResizing(false);
        item.setWidth(10);
        item.setHeight(10);

        dnf = NumberFormat.getInstance(Locale.US);
        dnf.setMinimumFractionDigits(3);
        dnf.setMaximumFractionDigits(3);
    }

    public String[] getProbedProperties() {
        String[] props = {"label", "degree"};
        return props;
    }

    public void setFather(NinaAgent poppa){
        father = poppa;
    }

    public NinaAgent getFather() {
        return father;
    }

    public int getLabel() {
        return label;
    }

    public int getDegree() {
        // The model stores each link as one edge per direction, so this out-degree counts the
        // agent's links.
        return super.getOutDegree();
    }
}
