/* Stands in for RePast 3's SimModelImpl: the base of a model that a Controller runs. */
package uchicago.src.sim.engine;

import java.util.ArrayList;
import java.util.Hashtable;

import uchicago.src.sim.gui.DisplaySurface;

public abstract class SimModelImpl {

	/** A parameter's ListPropertyDescriptor under its capitalised name, shown as a drop-down. */
	protected Hashtable descriptors = new Hashtable();
	protected ModelManipulator modelManipulator = new ModelManipulator();
	Controller controller;
	final ArrayList<SimEventListener> simListeners = new ArrayList<>();

	public abstract String getName();

	public abstract String[] getInitParam();

	public abstract void setup();

	public abstract void begin();

	public abstract Schedule getSchedule();

	public Controller getController() {
		return controller;
	}

	/** Each surface is a window of its own: the stand-in's controller keeps no list of them. */
	public void registerDisplaySurface(String name, DisplaySurface surface) {
	}

	/** The listener is told the controller's stop, pause and exit. */
	public void addSimEventListener(SimEventListener listener) {
		simListeners.add(listener);
	}

	/** Pauses the run as the controller's Pause button does. */
	public void pause() {
		controller.pause();
	}

	/**
	 * Lays out a model's custom actions in RePast 3; the stand-in has none, the model's buttons go to
	 * the controller's toolbar, so init has nothing to do.
	 */
	public static class ModelManipulator {

		public void init() {
		}
	}
}
