/* Stands in for RePast 3's DisplaySurface: a window that draws its displayables, zooms with the mouse
 * wheel and probes the object under a click. */
package uchicago.src.sim.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;

import uchicago.src.sim.engine.CustomProbeable;
import uchicago.src.sim.engine.Schedule;
import uchicago.src.sim.engine.SimEventListener;
import uchicago.src.sim.engine.SimModelImpl;

public class DisplaySurface extends JFrame implements SimEventListener {

	final ArrayList<Displayable> displayables = new ArrayList<>(), probeables = new ArrayList<>(), zoomables = new ArrayList<>();
	final JComponent canvas = new JComponent() {
		protected void paintComponent(Graphics g) {
			g.setColor(DisplaySurface.this.getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
			for (Displayable displayable : displayables) {
				displayable.draw((Graphics2D) g, zoom(displayable));
			}
		}
	};
	double zoom = 1;

	public DisplaySurface(Dimension size, SimModelImpl model, String title) {
		super(title);
		canvas.setPreferredSize(size);
		canvas.addMouseWheelListener(e -> {
			zoom *= Math.pow(1.1, -e.getPreciseWheelRotation());
			canvas.repaint();
		});
		canvas.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				for (Displayable displayable : probeables) {
					Object probed = displayable.objectAt(e.getX(), e.getY(), zoom(displayable));
					if (probed != null) {
						probe((CustomProbeable) probed);
					}
				}
			}
		});
		add(canvas);
	}

	double zoom(Displayable displayable) {
		return zoomables.contains(displayable) ? zoom : 1;
	}

	/** Opens a window listing the object's probed properties with their values. */
	void probe(CustomProbeable probed) {
		JFrame window = new JFrame(probed.getClass().getSimpleName());
		window.setLayout(new GridLayout(0, 1));
		for (String property : probed.getProbedProperties()) {
			Object value = Schedule.call(probed, "get" + Character.toUpperCase(property.charAt(0)) + property.substring(1));
			window.add(new JLabel(property + ": " + value));
		}
		window.pack();
		window.setLocationRelativeTo(this);
		window.setVisible(true);
	}

	public void addDisplayable(Displayable displayable, String name) {
		displayables.add(displayable);
	}

	public void addDisplayableProbeable(Displayable displayable, String name) {
		addDisplayable(displayable, name);
		probeables.add(displayable);
	}

	public void addZoomable(Displayable displayable) {
		zoomables.add(displayable);
	}

	public void display() {
		pack();
		setVisible(true);
	}

	public void updateDisplay() {
		canvas.repaint();
	}

	/** The windows close when the program exits. */
	public void simEventPerformed(String event) {
		if (event.equals("exit")) {
			dispose();
		}
	}
}
