/*
 * Repast simulation of a network of agents that starts as a random tree or a chain and is rewired
 * at most one link per tick. setup disposes the windows of any previous run and makes a fresh
 * schedule and agent list, and in GUI mode sizes the windows and adds the buttons. begin then
 * builds the agents and their links, the network display, the schedule and the degree histogram,
 * in that order. Each scheduled step picks a random agent, may move one link according to the
 * chosen behaviour, then refreshes the histogram and the display. The Analyze button pauses the
 * run and opens a results window, which the next step closes again.
 */
package ZalviMex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import uchicago.src.reflector.ListPropertyDescriptor;
import uchicago.src.sim.analysis.BinDataSource;
import uchicago.src.sim.analysis.OpenHistogram;
import uchicago.src.sim.engine.BatchController;
import uchicago.src.sim.engine.Controller;
import uchicago.src.sim.engine.Schedule;
import uchicago.src.sim.engine.SimInit;
import uchicago.src.sim.engine.SimModelImpl;
import uchicago.src.sim.gui.DisplaySurface;
import uchicago.src.sim.gui.FruchGraphLayout;
import uchicago.src.sim.gui.GraphLayout;
import uchicago.src.sim.gui.KamadaGraphLayout;
import uchicago.src.sim.gui.Network2DDisplay;
import uchicago.src.sim.gui.TextDisplay;
import uchicago.src.sim.network.DefaultDrawableEdge;
import uchicago.src.sim.network.EdgeFactory;

/**
 *
 * This is the model for the 'ZalviMex_2' simulation.
 *
 */

public class ZalviMex_2 extends SimModelImpl {

    // Simulation parameters - default values - GUI variables
    private int size = 100;									// set the number of op. units
    /**
     * Seeds the Random that buildModel creates afresh, so equal seed and parameters give the same
     * initial graph and the same sequence of rewiring steps.
     */
    private int randomSeed = 42;
    /**
     * Only "Tree" and "Chain" add links in buildModel; any other value leaves every agent
     * unlinked.
     */
    private String graphType = "Tree";
    /**
     * buildDisplay picks Fruchterman-Reingold when the value starts with "Fruchterman", which
     * covers both this default and the drop-down entry "Fruchterman-Reingold"; anything else gives
     * Kamada-Kawai.
     */
    private String layout = "Fruchterman";
    /**
     * Compared exactly in stepNetwork; a value matching none of the three branches makes every
     * step leave the links unchanged.
     */
    private String behaviour = "GiveFriends";

  // Class variables
    private int maxDir;
    private int step;
    private int run;
    private int removable;
    /**
     * Filled in descending label order by buildModel, so position j holds the agent labelled
     * size-1-j; with 100 agents, position 0 holds label 99.
     */
    private ArrayList agentList;
    private double density;

    // Graphics - presentation variables
    private Schedule schedule;
    private DisplaySurface displaySurface;
    private DisplaySurface resultSurface;
    private TextDisplay text;
    private TextDisplay tick;
    private boolean textOutput = false;
    /**
     * True while a results window opened by Analyze is showing; it keeps a second Analyze click
     * from opening another one, and is reset by clearResults and setup.
     */
    private boolean displayed = false;
    
    private GraphLayout graphLayout;
    private OpenHistogram degreeHistogram;
    private BatchController bc;
    private Calendar cal;
    private SimpleDateFormat sdf;
    private NumberFormat dnf;
    private String path;

    // user specified action buttons
    private Dimension screenSize;
    private int displaySize;
    private int graphXSize;
    private int graphYSize;
    private int histXSize;
    private int histYSize;
    /**
     * The buttons are final fields, so the same instances live through every run; addUserButtons
     * relies on that to attach listeners only once.
     */
    private final JButton aButton = new JButton(new ImageIcon("./images/Analyze.gif"));					//button to analyze the current state
    private final JButton cButton = new JButton(new ImageIcon("./images/Color.gif"));					//button for toggling colored links
    private final JButton rButton = new JButton(new ImageIcon("./images/Refresh.gif"));					//button for refreshing the graph layout

    //utilities
    private Random random;

    public ZalviMex_2() {
          String[] props1 = {"Tree","Chain"};
          ListPropertyDescriptor pd1 = new ListPropertyDescriptor("GraphType", props1);
          descriptors.put("GraphType", pd1);

          String[] props2 = {"Fruchterman-Reingold","Kamada-Kawai"};
          ListPropertyDescriptor pd2 = new ListPropertyDescriptor("Layout", props2);
          descriptors.put("Layout", pd2);

          String[] props3 = {"GiveFriends","FindFriends","TakeFriends",};
          ListPropertyDescriptor pd3 = new ListPropertyDescriptor("Behaviour", props3);
          descriptors.put("Behaviour", pd3);

          // Turning off alphabetical ordering lets the parameter panel follow the order returned
          // by getInitParam.
          Controller.ALPHA_ORDER = false;
	}

    public String getName(){
        return "changing tree structures";
    }

//Getters and Setters

    public Schedule getSchedule() {
        return schedule;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getBehaviour() {
        return behaviour;
    }

    public void setBehaviour(String behave) {
        behaviour = behave;
    }
    
    public String getGraphType() {
        return graphType;
    }

    public void setGraphType(String graphType) {
        this.graphType = graphType;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public int getRandomSeed() {
        return randomSeed;
    }

    public void setRandomSeed(int rs) {
        randomSeed = rs;
    }
//GUI variables
    public String[] getInitParam() {
        String[] params;
        // Both lists name the same five parameters; batch mode differs only in listing randomSeed
        // before behaviour.
        if(getController().isBatch()) {
            String[] temp = {"size", "graphType", "randomSeed", "behaviour", "layout"};
            params = temp;
        } else {
            String[] temp = {"size", "graphType", "behaviour", "randomSeed", "layout"};
            params = temp;
        }
        return params;
    }

    //initialising random seed, network size, graphtype etc.
    public void buildModel(){
        
        random = new Random(randomSeed);

        //create agents on nodes
        NinaAgent[] agents = new NinaAgent[size];
        System.out.println("GraphType is "+graphType);
        // agents[i] carries label i and the tree and chain builders below work on these indices,
        // while agentList receives the agents in reverse order.
        for(int i=size-1; i>=0; i--){
            agents[i] = new NinaAgent(i);
            agentList.add(agents[i]);
        }

        // building the initial graph according to the selected graph type
        
        if ("Tree".equals(graphType)){
            // counter is the highest index already attached and toProcess holds attached agents
            // that may still receive children; the loop ends once agent size-1 is attached, so
            // each agent after 0 is linked to exactly one earlier agent and the result is a tree
            // with size-1 links.
            int counter = 0;
            ArrayList toProcess = new ArrayList();
            toProcess.add(agents[0]);
            while (counter < size-1){
                // If every open node produced no children, a random already attached agent among
                // indices 0..counter-1 is reopened; at counter 0 only agents[0] is attached, so it
                // is reopened.
                if (toProcess.size() == 0){
                    toProcess.add(agents[counter == 0 ? 0 : random.nextInt(counter)]);
                }
                // A random open node is taken out and is not offered again unless the empty-list
                // rule above reopens it.
                NinaAgent currentNode = (NinaAgent) toProcess.remove(random.nextInt(toProcess.size()));
                // Children are added while successive draws fall below 0.3, so a node gets k
                // children with probability 0.3^k times 0.7 unless the agents run out; for example
                // draws 0.1, 0.25, 0.6 attach the next two agents and then stop.
                while ( (random.nextDouble() < 0.3) && (counter < size-1)){
                    counter++;
                    NinaAgent newChild = agents[counter];
                    createLink(currentNode, newChild);
                    toProcess.add(newChild);
                }
            }
        }

        if ("Chain".equals(graphType)){
            // Links each agent to the one with the next label, giving size-1 links; for a size of
            // at least 2, agents 0 and size-1 have degree 1 and all others degree 2.
            for(int i=agents.length-2; i>=0; i--){
                createLink(agents[i], agents[i+1]);
            }
        }
    }

    public void buildDisplay() {
	displaySurface = new DisplaySurface(new Dimension(displaySize, displaySize), this, "Evolving Network on Tree");
	registerDisplaySurface("Main Display", displaySurface);

        if (layout.startsWith("Fruchterman")){
            graphLayout = new FruchGraphLayout(agentList, displaySize, displaySize, displaySurface, 0);
        } else {
            graphLayout = new KamadaGraphLayout(agentList, displaySize, displaySize, displaySurface, 0);
        }

        // Registering the layout for stop, pause and exit events lets the controller reach it when
        // the run is halted.
        Controller c = (Controller)super.getController();
        c.addStopListener(graphLayout);
        c.addPauseListener(graphLayout);
        c.addExitListener(graphLayout);
        Network2DDisplay display = new Network2DDisplay(graphLayout);
	// Step counter text placed 68 pixels left of the display's side length and 17 pixels down;
	// step rewrites it each tick.
	tick = new TextDisplay(displaySize-68, 17, Color.BLACK);
        tick.setBoxVisible(false);
        displaySurface.addDisplayableProbeable(display, "Network Display");
        displaySurface.addDisplayableProbeable(tick, "Tick Count");
        displaySurface.addZoomable(display);

        displaySurface.setLocation(20, 20);
	displaySurface.setBackground(Color.WHITE);
	addSimEventListener(displaySurface);

    }

    private void buildResultsDisplay(){
        // The results window is 70 percent of the main display's side; a 1470-pixel display gives
        // 1029 pixels.
        int resDisplaySize = (int) Math.floor(0.7*displaySize);
        resultSurface = new DisplaySurface(new Dimension(resDisplaySize, resDisplaySize), this, "Results");
        registerDisplaySurface("Results Display", resultSurface);
        text = new TextDisplay(resDisplaySize, resDisplaySize, 10, 20, Color.BLACK);

	text.setBoxVisible(false);
	resultSurface.addDisplayable(text, "Results");
	resultSurface.setBackground(Color.WHITE);
	resultSurface.setLocation(220, 150);
	addSimEventListener(resultSurface);
        resultSurface.display();
    }

    private void clearResults(){
        // Run by step whenever a results window is open, so advancing the run closes it and
        // enables Analyze again.
        resultSurface.dispose();
        resultSurface = null;
        displayed = false;
        aButton.setEnabled(true);
    }

    public void updateGraphLayout(){
	graphLayout.updateLayout();
    }

    public void buildSchedule(){
        // step runs on every tick from tick 1, and the layout is recomputed every size ticks at
        // the end of the tick, so with 100 agents it is redrawn once per 100 ticks.
        schedule.scheduleActionBeginning(1,this,"step");
        if (layout.equals("Fruchterman")){
            schedule.scheduleActionAtInterval(size, this, "updateGraphLayout", Schedule.LAST);
        } else {
            schedule.scheduleActionAtInterval(size, this, "updateGraphLayout", Schedule.LAST);
        }
    }

    /**
     * Called before each run: it disposes the windows of the previous run and drops its schedule,
     * layout, histogram and agents before creating fresh ones, so begin always starts from an
     * empty agent list.
     */
    public void setup() {

        //we have to have a deconstructor to dispose of off objects including graphics objects
        if (displaySurface != null){
	    displaySurface.dispose();
        }
        if (resultSurface != null){
            resultSurface.dispose();
        }
        if (degreeHistogram != null) {
            degreeHistogram.dispose();
        }
        schedule = null;
        displaySurface = null;
        resultSurface = null;
        graphLayout = null;
        degreeHistogram = null;
        tick = null;
        dnf = null;
        agentList = null;
        System.gc();

        displayed = false;
        removable = 1;

        schedule = new Schedule();
        agentList = new ArrayList();

        cal = Calendar.getInstance(TimeZone.getDefault());
        sdf = new SimpleDateFormat("yyyy.MM.dd_HH.mm.ss");
        sdf.setTimeZone(TimeZone.getDefault());

        dnf = NumberFormat.getInstance(Locale.US);
        dnf.setMinimumFractionDigits(3);
        dnf.setMaximumFractionDigits(3);

        if(!getController().isBatch()) {
            // Window sizes come from the screen only in GUI mode; on a 1920x1080 screen the
            // network display is 1470 pixels and the histogram 640 by 360.
            screenSize = Toolkit.getDefaultToolkit().getScreenSize();				//size of computer monitor
            displaySize = (int) Math.floor(screenSize.width - 450);						//size of the net graph window
            histXSize = (int) Math.floor(screenSize.width/3);							//width of the histogram
            histYSize = (int) Math.floor(screenSize.height/3);							//height of the histogram
            addUserButtons();										//Addition of "Analyze" and "Refresh" buttons
            modelManipulator.init();
        }
    }

           
    public void begin() {
        // buildModel must fill agentList before buildDisplay and buildHistogram hand it to the
        // layout and histogram; the buttons are enabled only once everything exists.
        step = 0;
        buildModel();
        buildDisplay();
        buildSchedule();
        updateGraphLayout();
        displaySurface.display();
        buildHistogram();
        degreeHistogram.display();
        aButton.setEnabled(true);
        rButton.setEnabled(true);
    }
    
    private boolean addUserButtons(){
        
	// Both buttons start disabled in each setup and are enabled again by begin once the network
	// exists.
	aButton.setToolTipText("Analyze");
        aButton.setEnabled(false);
	rButton.setToolTipText("Refresh Graph Layout");
        rButton.setEnabled(false);
        // Setup runs again for each run; the listeners and buttons are added only the first time.
        if (aButton.getActionListeners().length > 0){
            return true;
        }

        aButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            // Analyze pauses the run and opens the results window only if none is showing;
            // displayed records that until clearResults resets it.
            pause();
            aButton.setEnabled(false);
            cButton.setEnabled(false);
            if(!displayed){
		displayed = displayResults();
                }
            }
        });
	((Controller) getController()).addButton(aButton);

	rButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Refresh recomputes the layout at once, outside the every-size-ticks schedule.
                updateGraphLayout();
            }
        });
	((Controller) getController()).addButton(rButton);

	return true;
    }

    public void step(){
        // Counts from 1 on the first tick, because begin resets it to 0.
        step++;
        if (textOutput){
            System.out.println("\n-------------------------------------------------------------------------------");
            System.out.println("STEP: "+step);
            System.out.println("-------------------------------------------------------------------------------\n");
        }
        if (displaySurface != null){
            tick.clearLines();
            tick.addLine("Step: "+step);
        }
        if (resultSurface != null){
            clearResults();
        }
        stepNetwork();
        stepHistogram();
        displaySurface.updateDisplay();
       
    } 
    private void stepNetwork() {
    // Random index into agentList; since agentList is in reverse label order, index i picks label
    // size-1-i, which is still uniform over all agents.
    int i = random.nextInt(size);           //gets a random number between 0 and size-1
    NinaAgent agentI = (NinaAgent) agentList.get(i);
    int degree = agentI.getDegree();
    // Resamples until the agent's degree is not 1, then picks two distinct neighbour positions,
    // links those two neighbours and cuts the agent's link to the first. If A is linked to B and
    // C, B and C become linked and A keeps only C, so the link count stays the same. The pick of
    // two distinct positions needs a degree of at least 2.
    if ("GiveFriends".equals(behaviour)){//_____________________G I V E__________F R I E N D S_______________________
        while (degree == 1){
            agentI = (NinaAgent) agentList.get(random.nextInt(size));
            degree = agentI.getDegree();
        }
        ArrayList neighbors = agentI.getOutNodes();
        int firstNeighbor = random.nextInt(degree);
        int secondNeighbor = random.nextInt(degree);
        while (secondNeighbor == firstNeighbor){
            secondNeighbor = random.nextInt(degree);
            }
        createLink((NinaAgent) neighbors.get(firstNeighbor), (NinaAgent) neighbors.get(secondNeighbor));
        removeLink(agentI, (NinaAgent) neighbors.get(firstNeighbor));
        }
    // Collects every agent two links away, skipping agentI itself, and sets its father to the
    // direct neighbour it was reached through; an agent reachable through several neighbours is
    // listed once per path, raising its chance, and keeps the father of the last path scanned.
    // agentI then links to a random candidate and cuts its link to that candidate's father: in the
    // chain A-B-C with agentI A, A-C is added and A-B removed, giving B-C-A.
    if ("FindFriends".equals(behaviour)){//_____________________F I N D_______F R I E N D S_______________________
        ArrayList neighborsOfNeighbors = new ArrayList(size);
        Object[] neighborsOfAgent = agentI.getOutNodes().toArray();
        int k = neighborsOfAgent.length;
        while (k > 0){
            k--;
            NinaAgent directNeighbor = (NinaAgent) neighborsOfAgent[k];
            Object[] hisNeighbors = directNeighbor.getOutNodes().toArray();
            int m = hisNeighbors.length;
            while (m > 0){
                m--;
                NinaAgent agentII = (NinaAgent) hisNeighbors[m];
                if (agentI != agentII){
                    neighborsOfNeighbors.add(agentII);
                    agentII.setFather(directNeighbor);
                }
            }
        }
        if (neighborsOfNeighbors.size() > 0){
            Object[] secondNeighbors = neighborsOfNeighbors.toArray();
            // i is reused here as the candidate index, since the random agent index is no longer
            // needed.
            i = random.nextInt(secondNeighbors.length);
            NinaAgent agentII = (NinaAgent) secondNeighbors[i];
            createLink(agentI, agentII);
            removeLink(agentI, agentII.getFather());
            }
        }
    // Same two-step scan as FindFriends, but the cut link is the one between the chosen candidate
    // and its father, so agentI takes the candidate over from that neighbour. In the chain A-B-C
    // with agentI A, C is chosen, A-C is added and B-C removed, leaving A linked to both B and C.
    if ("TakeFriends".equals(behaviour)){//_____________________T A K E_____F R I E N D S_______________________
        ArrayList neighborsOfNeighbors = new ArrayList(size);
        Object[] neighborsOfAgent = agentI.getOutNodes().toArray();
        int k = neighborsOfAgent.length;
        while (k > 0){
            k--;
            NinaAgent directNeighbor = (NinaAgent) neighborsOfAgent[k];
              Object[] hisNeighbors = directNeighbor.getOutNodes().toArray();
            int m = hisNeighbors.length;
            while (m > 0){
                m--;
                NinaAgent agentII = (NinaAgent) hisNeighbors[m];
                if (agentI != agentII){
                    neighborsOfNeighbors.add(agentII);
                    agentII.setFather(directNeighbor);
                }
            }
        }
        if (neighborsOfNeighbors.size() > 0){
            Object[] secondNeighbors = neighborsOfNeighbors.toArray();
             i = random.nextInt(secondNeighbors.length);
            NinaAgent agentII = (NinaAgent) secondNeighbors[i];
            createLink(agentI, agentII);
            removeLink(agentII, agentII.getFather());
            }
        }
    }
    /**
     * One undirected link is stored as a directed edge each way, drawn undirected in black, so
     * both agents list each other as out-nodes and getDegree counts the link on both sides.
     */
    private void createLink(NinaAgent agentI, NinaAgent agentJ){
		DefaultDrawableEdge edgeIJ = EdgeFactory.createDrawableEdge(agentI, agentJ);
        edgeIJ.setColor(Color.BLACK);
		edgeIJ.setDrawDirected(false);
        DefaultDrawableEdge edgeJI = EdgeFactory.createDrawableEdge(agentJ, agentI);
        edgeJI.setColor(Color.BLACK);
		edgeJI.setDrawDirected(false);
	}
    private void removeLink(NinaAgent agentI, NinaAgent agentJ){
		// Removes edges in both directions on both agents, so the pair of edges from createLink is
		// cleared from each end.
		agentI.removeEdgesFrom(agentJ);
		agentI.removeEdgesTo(agentJ);
        agentJ.removeEdgesFrom(agentI);
        agentJ.removeEdgesTo(agentI);
	}


    private void stepHistogram(){
        // Skipped while no histogram exists, as after setup and before begin.
        if (degreeHistogram != null) {
            degreeHistogram.step();
        }
    }

    private boolean displayResults(){
        buildResultsDisplay();
        // Only a fixed message is shown; the Analyze handler stores the returned true in
        // displayed.
        text.addLine("No results to be displayed!");
        return true;
    }

    private void buildHistogram(){
	// size bins starting at 0, with the y axis up to size/4 and marks every 10, so a 100-agent
	// model gets 100 bins and a y range of 0 to 25.
	degreeHistogram = new OpenHistogram("Degree distribution", size, 0, this);
        degreeHistogram.setYRange(0, size/4);
        degreeHistogram.setYIncrement(10D);
        degreeHistogram.setSize(histXSize, histYSize);
        degreeHistogram.setLocation(screenSize.width - 400, graphYSize + 300);
        BinDataSource source = new BinDataSource() {
            @Override
            public double getBinValue(Object o) {
                // Each agent in agentList is binned by its current degree, read again whenever the
                // histogram steps.
                NinaAgent agent = (NinaAgent) o;
                return agent.getDegree();
            }
        };
        degreeHistogram.createHistogramItem("Degree", agentList, source);
    }

    public static void main(String[] args) {
	SimInit init = new SimInit();
        ZalviMex_2 newModel = new ZalviMex_2();
	// Loads the model into the Repast GUI with no parameter file, not in batch mode.
	init.loadModel(newModel, null, false);
    }

}
