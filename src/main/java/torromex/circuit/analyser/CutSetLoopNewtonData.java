/*
 * Sets up the Newton system for one spanning tree, where y holds a voltage and a current per
 * component. mF returns one equation per component, then one current-balance row per cutset and
 * one voltage-sum row per cycle. The constructor numbers tree edges first and then co-tree
 * branches. It also flattens each directed cutset and cycle into inbound and outbound lists.
 * jacobian mirrors mF row for row, and feedback writes a solved y back into the components.
 */
package torromex.circuit.analyser;

import Jama.Matrix;

import java.util.ArrayList;
import java.util.List;

import torromex.TorroMex;
import torromex.circuit.simulator.NewtonData;
import torromex.components.Component;
import torromex.graph.DirectedEdgeList;
import torromex.graph.Tree;

/**
 *
 * This NewtonData assumes that the component circuit has no loops
 * without voltage drops or cutsets without components, otherwise it will fail.
 */
public class CutSetLoopNewtonData<N, E extends Component> implements NewtonData {

    /**
     * Components in number order, so a component's number equals its index here.
     */
    protected List<E> scl;
    /**
     * Flattened pairs: an even index holds a cycle's inbound edges and the next odd index its
     * outbound edges, which is why mF and jacobian step by two.
     */
    protected List<List<E>> cycles;
    protected List<List<E>> cutsets;

    /**
     * Create a CutSetLoop NewtonData for the given tree.
     * 
     * @param sct spanning tree of the circuit
     */
    public CutSetLoopNewtonData(Tree<N, E> sct) {

        List<DirectedEdgeList<E, N>> cutsets = sct.cutsets();
        this.cutsets = new ArrayList<>();
        for (DirectedEdgeList<E, N> sces : cutsets) {
            this.cutsets.add(sces.getInbound().getEdges());
            this.cutsets.add(sces.getOutbound().getEdges());
        }

        List<DirectedEdgeList<E, N>> cycles = sct.cycles();

        this.cycles = new ArrayList<>();

        for (DirectedEdgeList<E, N> sces : cycles) {
            this.cycles.add(sces.getInbound().getEdges());
            this.cycles.add(sces.getOutbound().getEdges());

        }

        TorroMex.LOGGER.info("Tree " + sct + " has " + cutsets.size() + " cutsets and " + cycles.size() + " cycles");
        scl = new ArrayList<>();
        int m = 0;
        // Tree edges get the low numbers and co-tree branches follow, and number n maps to y rows
        // 2n and 2n+1.
        for (E sc : sct.getEdges()) {
            sc.setNumber(m);
            scl.add(sc);
            m++;
        }
        for (E sc : sct.getCoTreeBranches().getEdges()) {
            sc.setNumber(m);
            scl.add(sc);
            m++;
        }
    }

    @Override
    public void feedback(Matrix y) {
        for (Component cc : scl) {
            int n = cc.getNumber();
            int nn = 2 * n;
            cc.setUI(y.get(nn, 0), y.get(nn + 1, 0));
        }
    }

    @Override
    public Matrix mF(double t, Matrix y) {
        int ncomp = scl.size();
        // The 2*ncomp rows fit exactly when cutsets plus cycles number ncomp, as with one
        // fundamental cutset per tree branch and one fundamental cycle per co-tree branch.
        Matrix b = new Matrix(2 * ncomp, 1);
        for (Component cc : scl) {
            int n = cc.getNumber();
            int nn = 2 * n;
            // Component n fills row n, so for example component 2 reads its voltage from y row 4
            // and its current from row 5.
            b.set(n, 0, -cc.f(t, y.get(nn, 0), y.get(nn + 1, 0)));
        }

        int row = ncomp;

        for (int m = 0; m < cutsets.size(); m += 2) {
            List<E> inbound = cutsets.get(m);

            for (Component cc : inbound) {
                // Accumulates into b, which starts at zero: inbound currents subtract and outbound
                // ones add.
                b.set(row, 0, b.get(row, 0) - y.get(cc.getNumber() * 2 + 1, 0));
            }

            List<E> outbound = cutsets.get(m + 1);

            for (Component cc : outbound) {
                b.set(row, 0, b.get(row, 0) + y.get(cc.getNumber() * 2 + 1, 0));
            }

            row++;
        }

        // Cycle rows follow the cutset rows and sum voltages with the same sign convention.
        for (int m = 0; m < cycles.size(); m += 2) {
            List<E> inbound = cycles.get(m);

            for (Component cc : inbound) {
                b.set(row, 0, b.get(row, 0) - y.get(cc.getNumber() * 2, 0));
            }

            List<E> outbound = cycles.get(m + 1);

            for (Component cc : outbound) {
                b.set(row, 0, b.get(row, 0) + y.get(cc.getNumber() * 2, 0));
            }
            row++;
        }
        return b;
    }

    @Override
    public Matrix y0() {
        int ncomp = scl.size();
        Matrix y0 = new Matrix(2 * ncomp, 1);

        for (Component cc : scl) {
            int n = cc.getNumber();
            int nn = 2 * n;
            y0.set(nn, 0, cc.getVoltage());
            y0.set(nn + 1, 0, cc.getCurrent());
        }
        return y0;
    }

    @Override
    public Matrix jacobian(double t, Matrix y) {
        int ncomp = scl.size();
        // Each entry is the negated derivative of mF's vector, for example +1 for inbound currents
        // that mF subtracts.
        Matrix a = new Matrix(2 * ncomp, 2 * ncomp);

        for (Component cc : scl) {
            int n = cc.getNumber();
            int nn = 2 * n;
            double[] df = cc.dfdui(t, y.get(nn, 0), y.get(nn + 1, 0));
            a.set(n, nn, df[0]);
            a.set(n, nn + 1, df[1]);
        }

        int row = ncomp;

        for (int m = 0; m < cutsets.size(); m += 2) {
            List<E> inbound = cutsets.get(m);
            for (Component cc : inbound) {
                a.set(row, 2 * cc.getNumber() + 1, 1);
            }

            List<E> outbound = cutsets.get(m + 1);
            for (Component cc : outbound) {
                a.set(row, 2 * cc.getNumber() + 1, -1);
            }

            row++;
        }

        for (int m = 0; m < cycles.size(); m += 2) {
            List<E> inbound = cycles.get(m);
            for (Component cc : inbound) {
                a.set(row, 2 * cc.getNumber(), 1);
            }
            List<E> outbound = cycles.get(m + 1);
            for (Component cc : outbound) {
                a.set(row, 2 * cc.getNumber(), -1);
            }
            row++;
        }
        return a;
    }

}
