/* Stands in for RePast 3's SimInit: loads a model into a new controller. */
package uchicago.src.sim.engine;

public class SimInit {

	/**
	 * Hands the model a controller, sets the model up and shows the controller window. The
	 * stand-in has no parameter files and no batch runs: paramFile and batch are not read.
	 */
	public void loadModel(SimModelImpl model, String paramFile, boolean batch) {
		Controller controller = new Controller();
		controller.model = model;
		model.controller = controller;
		model.setup();
		controller.display();
	}
}
