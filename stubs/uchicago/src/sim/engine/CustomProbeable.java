/* Stands in for RePast 3's CustomProbeable: an object that names the properties a probe shows. */
package uchicago.src.sim.engine;

public interface CustomProbeable {

	String[] getProbedProperties();
}
