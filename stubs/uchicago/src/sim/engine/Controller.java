/* Stands in for RePast 3's Controller: the window whose toolbar runs a model and whose panel sets its
 * parameters. */
package uchicago.src.sim.engine;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.Timer;

import uchicago.src.reflector.ListPropertyDescriptor;

public class Controller {

	/** Whether the parameter panel sorts the parameters by name rather than keeping the model's order. */
	public static boolean ALPHA_ORDER = true;

	SimModelImpl model;
	final JToolBar toolBar = new JToolBar();
	final JPanel params = new JPanel(new GridLayout(0, 2));
	final ArrayList<SimEventListener> stopListeners = new ArrayList<>(), pauseListeners = new ArrayList<>(),
			exitListeners = new ArrayList<>();
	// Ticks on the Swing event thread, so the model and the drawing never run at once.
	final Timer timer = new Timer(1, e -> tick());
	final JButton stepButton = button("Step", e -> {
		begin();
		tick();
	});
	final JButton startButton = button("Start", e -> {
		begin();
		timer.start();
	});
	boolean begun;
	double tick;

	public Controller() {
		button("Pause", e -> pause());
		button("Stop", e -> {
			timer.stop();
			stepButton.setEnabled(false);
			startButton.setEnabled(false);
			fire(stopListeners, "stop");
		});
		button("Setup", e -> {
			timer.stop();
			begun = false;
			stepButton.setEnabled(true);
			startButton.setEnabled(true);
			model.setup();
		});
		button("Exit", e -> {
			fire(exitListeners, "exit");
			System.exit(0);
		});
	}

	JButton button(String name, ActionListener action) {
		JButton button = new JButton(name);
		button.addActionListener(action);
		toolBar.add(button);
		return button;
	}

	/** Shows the window, with a row for each of the model's parameters. */
	void display() {
		String[] names = model.getInitParam();
		if (ALPHA_ORDER) {
			Arrays.sort(names);
		}
		for (String name : names) {
			String property = Character.toUpperCase(name.charAt(0)) + name.substring(1);
			Object value = Schedule.call(model, "get" + property);
			ListPropertyDescriptor list = (ListPropertyDescriptor) model.descriptors.get(property);
			JComponent field = new JTextField(String.valueOf(value));
			if (list != null) {
				JComboBox box = new JComboBox(list.values);
				box.setSelectedItem(value);
				field = box;
			}
			params.add(new JLabel(property));
			params.add(field);
		}
		JFrame frame = new JFrame(model.getName());
		frame.add(toolBar, BorderLayout.NORTH);
		frame.add(params);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
	}

	/** Begins a run, if none has begun, with the panel's values set on the model. */
	void begin() {
		if (begun) {
			return;
		}
		Component[] rows = params.getComponents();
		for (int i = 0; i < rows.length; i += 2) {
			String property = ((JLabel) rows[i]).getText();
			Object value = rows[i + 1] instanceof JComboBox box ? box.getSelectedItem() : ((JTextField) rows[i + 1]).getText().trim();
			if (Schedule.call(model, "get" + property) instanceof Integer) {
				value = Integer.valueOf((String) value);
			}
			Schedule.call(model, "set" + property, value);
		}
		model.begin();
		tick = 0;
		begun = true;
	}

	void tick() {
		model.getSchedule().execute(++tick);
	}

	void pause() {
		timer.stop();
		fire(pauseListeners, "pause");
	}

	void fire(ArrayList<SimEventListener> listeners, String event) {
		ArrayList<SimEventListener> all = new ArrayList<>(listeners);
		all.addAll(model.simListeners);
		for (SimEventListener listener : all) {
			listener.simEventPerformed(event);
		}
	}

	/** The stand-in runs models only in its window. */
	public boolean isBatch() {
		return false;
	}

	public void addButton(JButton button) {
		toolBar.add(button);
		toolBar.revalidate();
	}

	public void addStopListener(SimEventListener listener) {
		stopListeners.add(listener);
	}

	public void addPauseListener(SimEventListener listener) {
		pauseListeners.add(listener);
	}

	public void addExitListener(SimEventListener listener) {
		exitListeners.add(listener);
	}
}
