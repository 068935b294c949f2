/* Stands in for RePast 3's OpenHistogram: a window with a histogram, drawn by JFreeChart, of the values
 * of a list's elements. */
package uchicago.src.sim.analysis;

import java.util.List;

import javax.swing.JFrame;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.statistics.HistogramDataset;

import uchicago.src.sim.engine.SimModelImpl;

public class OpenHistogram {

	final JFrame frame;
	final XYPlot plot;
	final int bins;
	final long min;
	String name;
	List list;
	BinDataSource source;

	/** bins bins of width 1 from min. */
	public OpenHistogram(String title, int bins, long min, SimModelImpl model) {
		this.bins = bins;
		this.min = min;
		JFreeChart chart = ChartFactory.createHistogram(null, null, null, null);
		plot = chart.getXYPlot();
		frame = new JFrame(title);
		frame.add(new ChartPanel(chart));
	}

	public void setYRange(double min, double max) {
		plot.getRangeAxis().setRange(min, max);
	}

	public void setYIncrement(double increment) {
		((NumberAxis) plot.getRangeAxis()).setTickUnit(new NumberTickUnit(increment));
	}

	public void setSize(int width, int height) {
		frame.setSize(width, height);
	}

	public void setLocation(int x, int y) {
		frame.setLocation(x, y);
	}

	/** Counts source's value of each element of list, now and at each step. */
	public void createHistogramItem(String name, List list, BinDataSource source) {
		this.name = name;
		this.list = list;
		this.source = source;
		step();
	}

	public void display() {
		frame.setVisible(true);
	}

	/** Counts again and redraws. */
	public void step() {
		double[] values = new double[list.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = source.getBinValue(list.get(i));
		}
		HistogramDataset dataset = new HistogramDataset();
		dataset.addSeries(name, values, bins, min, min + bins);
		plot.setDataset(dataset);
	}

	public void dispose() {
		frame.dispose();
	}
}
