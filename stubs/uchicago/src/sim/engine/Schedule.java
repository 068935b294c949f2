/* Stands in for RePast 3's Schedule: calls actions, by their method's name, at the ticks they are due. */
package uchicago.src.sim.engine;

import java.beans.Expression;
import java.util.ArrayList;

public class Schedule {

	/** The order of an action that runs after the tick's other actions. */
	public static final int LAST = 1;

	record Action(double start, double interval, Object target, String method, boolean last) {
	}

	final ArrayList<Action> actions = new ArrayList<>();

	/** Calls target's method at every tick from start on. */
	public void scheduleActionBeginning(double start, Object target, String method) {
		actions.add(new Action(start, 1, target, method, false));
	}

	/** Calls target's method at ticks interval, 2 * interval, ...; with order LAST after the others. */
	public void scheduleActionAtInterval(double interval, Object target, String method, int order) {
		actions.add(new Action(interval, interval, target, method, order == LAST));
	}

	void execute(double tick) {
		for (boolean last : new boolean[] {false, true}) {
			for (Action a : actions) {
				if (a.last == last && tick >= a.start && (tick - a.start) % a.interval == 0) {
					call(a.target, a.method);
				}
			}
		}
	}

	/** Calls target's method of that name with the arguments and returns what it returns. */
	public static Object call(Object target, String method, Object... args) {
		try {
			return new Expression(target, method, args).getValue();
		} catch (Exception e) {
			throw new RuntimeException(method, e);
		}
	}
}
