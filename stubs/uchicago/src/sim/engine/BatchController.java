/* Stands in for RePast 3's BatchController, which runs a model without windows: the stand-in has only
 * the windowed Controller, and this type only names the other. */
package uchicago.src.sim.engine;

public class BatchController {
}
