/* Stands in for RePast 3's BinDataSource: the value by which a histogram bins an object. */
package uchicago.src.sim.analysis;

public interface BinDataSource {

	double getBinValue(Object o);
}
