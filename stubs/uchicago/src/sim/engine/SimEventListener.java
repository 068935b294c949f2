/* Stands in for RePast 3's sim event listener: told the controller's "stop", "pause" and "exit". */
package uchicago.src.sim.engine;

public interface SimEventListener {

	void simEventPerformed(String event);
}
