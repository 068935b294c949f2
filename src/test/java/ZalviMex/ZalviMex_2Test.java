/*
 * Tests the model the way a user would. Each test loads a fresh model through SimInit on the Swing
 * event thread and clicks the controller's toolbar buttons. It then checks the windows, and the
 * model's private fields read by reflection. The shared field model is set by start, so start must
 * come before any helper that reads the model. Every Swing call goes through run, which waits for
 * the event thread, so each click's effects are complete when the next line runs. All windows are
 * disposed after each test.
 */
package ZalviMex;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.data.xy.XYDataset;
import org.junit.After;
import org.junit.Test;

import uchicago.src.sim.engine.SimInit;
import uchicago.src.sim.gui.DisplaySurface;
import uchicago.src.sim.gui.TextDisplay;

/** Drives the model as a user does: loaded by SimInit, run through the controller's buttons. */
public class ZalviMex_2Test {

	/**
	 * Set by start. assertTree, positions and ticks read this object, so each test calls start
	 * before them.
	 */
	ZalviMex_2 model;

	@After
	public void closeWindows() throws Exception {
		// Disposed windows stop showing, so window no longer finds them. This keeps the next test,
		// or the next run within a test, from finding the last run's frames by title.
		run(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
	}

	@Test
	public void startShowsTheToolbarAndTheParametersInTheModelsOrder() throws Exception {
		start(new ZalviMex_2());
		Window controller = window("changing tree structures");
		List<String> buttons = new ArrayList<>(), labels = new ArrayList<>();
		for (Component c : components(controller)) {
			// A combo box holds an arrow button whose parent is the combo itself. Excluding those
			// leaves only the toolbar's buttons.
			if (c instanceof AbstractButton b && !(c.getParent() instanceof JComboBox)) {
				// A button with no text is listed by its tool tip instead.
				buttons.add(b.getText().isEmpty() ? b.getToolTipText() : b.getText());
			}
		}
		// The Size field's parent is the parameter panel, so the panel's labels come out in the
		// order they are laid out.
		for (Component c : param("Size").getParent().getComponents()) {
			if (c instanceof JLabel l) {
				labels.add(l.getText());
			}
		}
		assertEquals(Arrays.asList("Step", "Start", "Pause", "Stop", "Setup", "Exit", "Analyze", "Refresh Graph Layout"), buttons);
		// This list is not alphabetical, so it passes only when the panel keeps getInitParam's
		// order rather than sorting it.
		assertEquals(Arrays.asList("Size", "GraphType", "Behaviour", "RandomSeed", "Layout"), labels);
		assertEquals("100", ((JTextField) param("Size")).getText());
		JComboBox behaviour = (JComboBox) param("Behaviour");
		assertEquals(3, behaviour.getItemCount());
		assertEquals("GiveFriends", behaviour.getSelectedItem());
		assertEquals("Kamada-Kawai", ((JComboBox) param("Layout")).getItemAt(1));
	}

	@Test
	public void buildsATreeForSeedThreeAndAChain() throws Exception {
		ZalviMex_2 tree = new ZalviMex_2();
		// Setters called before start reach the run. The panel is filled from the model's getters
		// when it is shown, and the first Step copies the panel back onto the model.
		tree.setRandomSeed(3);
		start(tree);
		click("Step");
		assertTree(100);
		// Closes the first run before the second starts, so button and window find only the new
		// controller.
		closeWindows();
		ZalviMex_2 chain = new ZalviMex_2();
		chain.setGraphType("Chain");
		chain.setSize(10);
		start(chain);
		click("Step");
		assertTree(10);
	}

	@Test
	public void giveFriendsRewiresAndKeepsATree() throws Exception {
		behave("GiveFriends");
	}

	@Test
	public void findFriendsRewiresAndKeepsATree() throws Exception {
		behave("FindFriends");
	}

	@Test
	public void takeFriendsRewiresAndKeepsATree() throws Exception {
		behave("TakeFriends");
	}

	void behave(String behaviour) throws Exception {
		ZalviMex_2 m = new ZalviMex_2();
		m.setBehaviour(behaviour);
		start(m);
		click("Step");
		// A HashSet makes the comparison ignore link order. The 50 steps must leave a spanning
		// tree of 100 agents whose link set differs.
		HashSet before = new HashSet(assertTree(100));
		for (int i = 0; i < 50; i++) {
			click("Step");
		}
		assertNotEquals(before, new HashSet(assertTree(100)));
	}

	@Test
	public void startRunsUntilPauseAndStopEndsTheRun() throws Exception {
		start(new ZalviMex_2());
		click("Start");
		// Start ticks from a Swing Timer, so the test polls until at least three ticks have run.
		while (ticks() < 3) {
			Thread.sleep(10);
		}
		click("Pause");
		int paused = ticks();
		Thread.sleep(100);
		// No tick may happen in the 100 ms after Pause.
		assertEquals(paused, ticks());
		click("Start");
		while (ticks() == paused) {
			Thread.sleep(10);
		}
		click("Stop");
		assertFalse(button("Step").isEnabled());
		assertFalse(button("Start").isEnabled());
	}

	@Test
	public void scheduleStepsEachTickAndLaysOutEverySizeTicksAfterTheStep() throws Exception {
		List<String> calls = new ArrayList<>();
		ZalviMex_2 m = new ZalviMex_2() {
			public void step() {
				super.step();
				calls.add("step");
			}

			public void updateGraphLayout() {
				super.updateGraphLayout();
				calls.add("layout");
			}
		};
		// With size 4, ticks 4 and 8 each add a layout after that tick's step. Eight clicks
		// therefore give eight steps and three layouts.
		m.setSize(4);
		start(m);
		for (int i = 0; i < 8; i++) {
			click("Step");
		}
		// begin lays out once; then ticks 1 to 8.
		assertEquals(Arrays.asList("layout", "step", "step", "step", "step", "layout", "step", "step", "step", "step", "layout"), calls);
	}

	@Test
	public void setupClosesTheRunAndTheNextStepBeginsOneWithThePanelsValues() throws Exception {
		start(new ZalviMex_2());
		click("Step");
		Window network = window("Evolving Network on Tree");
		// The panel's fields are Swing components, so they are edited on the event thread.
		run(() -> {
			((JTextField) param("Size")).setText("30");
			((JComboBox) param("GraphType")).setSelectedItem("Chain");
		});
		click("Setup");
		assertFalse(network.isDisplayable());
		// Setup closes the run's windows, so the histogram frame is no longer showing and window
		// returns null.
		assertNull(window("Degree distribution"));
		click("Step");
		assertEquals(30, model.getSize());
		assertEquals("Chain", model.getGraphType());
		assertTree(30);
		assertNotNull(window("Evolving Network on Tree"));
	}

	@Test
	public void bothLayoutsPlaceTheAgentsInsideTheWindowAndRefreshMovesThem() throws Exception {
		for (String layout : new String[] {"Fruchterman-Reingold", "Kamada-Kawai"}) {
			ZalviMex_2 m = new ZalviMex_2();
			m.setLayout(layout);
			start(m);
			click("Step");
			// displaySize is read from the model. Every agent's centre must lie within 0 to that
			// size on both axes.
			int size = (Integer) field(model, "displaySize");
			List<Point2D> places = positions();
			for (Point2D place : places) {
				assertTrue(layout + " " + place, place.getX() >= 0 && place.getY() >= 0 && place.getX() <= size && place.getY() <= size);
			}
			click("Refresh Graph Layout");
			List<Point2D> moved = positions();
			// List equality compares each point, so this passes as soon as one agent has moved.
			assertNotEquals(layout, places, moved);
			closeWindows();
		}
	}

	@Test
	public void aClickOnAnAgentShowsItsLabelAndDegree() throws Exception {
		start(new ZalviMex_2());
		click("Step");
		// The first agent in agentList is the one probed.
		NinaAgent agent = (NinaAgent) ((ArrayList) field(model, "agentList")).get(0);
		Component canvas = ((DisplaySurface) field(model, "displaySurface")).getContentPane().getComponent(0);
		// A click at the agent's drawing position, which is its centre at zoom 1. It should open a
		// window named after its class, with one "name: value" label per probed property.
		run(() -> canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_CLICKED, 0, 0, (int) agent.drawable.x,
				(int) agent.drawable.y, 1, false)));
		List<String> lines = new ArrayList<>();
		for (Component c : components(window("NinaAgent"))) {
			if (c instanceof JLabel l) {
				lines.add(l.getText());
			}
		}
		assertEquals(Arrays.asList("label: " + agent.getLabel(), "degree: " + agent.getDegree()), lines);
	}

	@Test
	public void analyzePausesAndShowsTheResultsUntilTheNextTickTwice() throws Exception {
		start(new ZalviMex_2());
		click("Start");
		for (int i = 0; i < 2; i++) {
			assertTrue(button("Analyze").isEnabled());
			click("Analyze");
			int paused = ticks();
			Thread.sleep(100);
			assertEquals(paused, ticks());
			Window results = window("Results");
			assertNotNull(results);
			// field is applied twice: first to get the model's TextDisplay, then to get its list
			// of lines.
			assertEquals(Arrays.asList("No results to be displayed!"), field(field(model, "text"), "lines"));
			assertFalse(button("Analyze").isEnabled());
			// Step does not restart the timer. The second pass therefore checks that Analyze is
			// enabled again after one tick and still works while paused.
			click("Step");
			assertFalse(results.isDisplayable());
		}
	}

	@Test
	public void histogramCountsTheAgentsOfEachDegree() throws Exception {
		start(new ZalviMex_2());
		for (int i = 0; i < 20; i++) {
			click("Step");
		}
		int[] counts = new int[100];
		for (Object agent : (ArrayList) field(model, "agentList")) {
			// In a tree of 100 agents a degree is at most 99, so the index stays inside counts.
			counts[((NinaAgent) agent).getDegree()]++;
		}
		ChartPanel chart = (ChartPanel) components(window("Degree distribution")).stream().filter(c -> c instanceof ChartPanel).findFirst().get();
		XYDataset bins = chart.getChart().getXYPlot().getDataset();
		assertEquals(100, bins.getItemCount(0));
		for (int degree = 0; degree < 100; degree++) {
			// The test expects bin i to hold the number of agents with degree i.
			assertEquals(counts[degree], bins.getYValue(0, degree), 0);
		}
	}

	/** The links as "a-b" with a < b, checked to be size-1 and to join all agents. */
	List<String> assertTree(int size) throws Exception {
		// Each link is kept only from its lower-labelled end, so a link listed from both ends
		// counts once. For agents labelled 1, 2 and 3 joined as 1-2 and 2-3 there are two links,
		// and the walk from the first agent reaches all three. n-1 links joining all n agents
		// means there is no cycle.
		ArrayList agents = (ArrayList) field(model, "agentList");
		List<String> links = new ArrayList<>();
		for (Object agent : agents) {
			for (Object other : ((NinaAgent) agent).getOutNodes()) {
				if (((NinaAgent) agent).getLabel() < ((NinaAgent) other).getLabel()) {
					links.add(((NinaAgent) agent).getLabel() + "-" + ((NinaAgent) other).getLabel());
				}
			}
		}
		assertEquals(size - 1, links.size());
		HashSet reached = new HashSet();
		ArrayDeque next = new ArrayDeque(agents.subList(0, 1));
		while (!next.isEmpty()) {
			Object agent = next.poll();
			// add is false for an agent already reached, so each agent's neighbours are queued
			// only once and cycles cannot loop.
			if (reached.add(agent)) {
				next.addAll(((NinaAgent) agent).getOutNodes());
			}
		}
		assertEquals(size, reached.size());
		return links;
	}

	List<Point2D> positions() throws Exception {
		List<Point2D> positions = new ArrayList<>();
		for (Object agent : (ArrayList) field(model, "agentList")) {
			// The coordinates are copied into new points because the layout moves the drawables in
			// place. Without the copy, the list saved before a refresh would change with it.
			positions.add(new Point2D.Double(((NinaAgent) agent).drawable.x, ((NinaAgent) agent).drawable.y));
		}
		return positions;
	}

	void start(ZalviMex_2 m) throws Exception {
		// Assigned before loading, so helpers called later read this model.
		model = m;
		run(() -> new SimInit().loadModel(m, null, false));
	}

	int ticks() throws Exception {
		// An empty task makes the test wait until events already queued, such as a running tick,
		// have finished. After that, step holds a settled count.
		run(() -> {
		});
		return (Integer) field(model, "step");
	}

	static Object field(Object o, String name) throws Exception {
		// getDeclaredField finds only fields declared on the object's own class, not those it
		// inherits.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static void run(Runnable r) throws Exception {
		// Blocks until r has run. An exception thrown by r comes back wrapped in an
		// InvocationTargetException, so an assertion failing inside still fails the test.
		SwingUtilities.invokeAndWait(r);
	}

	static void click(String name) throws Exception {
		// doClick(0) runs the button's listeners at once. Ticks started by Start happen later, on
		// the timer.
		run(() -> button(name).doClick(0));
	}

	static AbstractButton button(String name) {
		for (Component c : components(window("changing tree structures"))) {
			// Returns the first match by text or tool tip. A name that matches nothing throws an
			// AssertionError carrying that name.
			if (c instanceof AbstractButton b && (name.equals(b.getText()) || name.equals(b.getToolTipText()))) {
				return b;
			}
		}
		throw new AssertionError(name);
	}

	static Component param(String name) {
		for (Component c : components(window("changing tree structures"))) {
			if (c instanceof JLabel l && name.equals(l.getText())) {
				Container row = c.getParent();
				// Assumes each field is the component right after its label in the same container,
				// as the parameter panel adds them in pairs.
				return row.getComponent(Arrays.asList(row.getComponents()).indexOf(c) + 1);
			}
		}
		throw new AssertionError(name);
	}

	static Window window(String title) {
		for (Window w : Window.getWindows()) {
			// Skips frames that are not showing. If two showing frames share a title, the first
			// one getWindows lists wins.
			if (w.isShowing() && w instanceof Frame f && title.equals(f.getTitle())) {
				return w;
			}
		}
		return null;
	}

	static List<Component> components(Container container) {
		List<Component> all = new ArrayList<>();
		for (Component c : container.getComponents()) {
			all.add(c);
			// Depth first, with each container listed before its children.
			if (c instanceof Container inner) {
				all.addAll(components(inner));
			}
		}
		return all;
	}
}
