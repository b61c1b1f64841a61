/*
 * Builds the nonlinear system for a composed circuit as one vector y, with a voltage and a current
 * per numbered element. Top-level components come first in y, followed by one block per subgraph.
 * mF stacks, in order, the component equations, the subgraph equations, one current-balance row
 * per cutset and one voltage-sum row per cycle. jacobian fills matching rows, and feedback writes
 * a solved y back into the components and subgraphs. Numbers are stored on the shared Component
 * objects, so building another analysis over them renumbers them.
 */
package torromex.circuit.analyser;

import Jama.Matrix;

import java.util.ArrayList;
import java.util.List;

import torromex.circuit.ComposedCircuit;
import torromex.circuit.simulator.NewtonData;
import torromex.components.Component;
import torromex.components.composed.ComposedComponent;
import torromex.graph.DirectedEdgeList;
import torromex.graph.EdgeContainer;
import torromex.graph.Tree;

public class ComposedNewtonData<N> implements NewtonData {

    /**
     * Length of y: twice the sum of cc.size() and every subgraph's size, since each counted
     * element contributes a voltage and a current.
     */
    protected int msize;
    protected List<ComposedComponent<N>> subgraphs;
    protected List<Component> comps;
    protected ArrayList<DirectedEdgeList<Component, N>> cycles = new ArrayList<>();
    protected ArrayList<DirectedEdgeList<Component, N>> cutsets = new ArrayList<>();

    public ComposedNewtonData(ComposedCircuit<N> cc, List<Tree<N, Component>> trees) {
        int n = 0;
        subgraphs = cc.subGraphs();
        msize = cc.size();
        comps = cc.getEdges();
        // Top-level components are numbered 0 to k-1 in list order, and number n addresses y rows
        // 2n (voltage) and 2n+1 (current), so number 3 uses rows 6 and 7.
        for (int m = 0; m < comps.size(); m++) {
            comps.get(m).setNumber(n);
            n++;
        }
        // Subgraph edges continue the numbering, which lets cycle and cutset rows index them in
        // the same vector.
        for (int p = 0; p < subgraphs.size(); p++) {
            msize += subgraphs.get(p).size();
            for (Component sc : subgraphs.get(p).edges()) {
                sc.setNumber(n);
                n++;
            }
        }
        msize *= 2;

        // Cycles and cutsets of all trees are pooled, so mF and jacobian emit one row for each of
        // them, whichever tree it came from.
        for (int p = 0; p < trees.size(); p++) {
            cycles.addAll(trees.get(p).cycles());
            cutsets.addAll(trees.get(p).cutsets());
        }
    }

    @Override
    public void feedback(Matrix y) {
        int r = 0;
        for (int p = 0; p < comps.size(); p++) {
            comps.get(p).setUI(y.get(r, 0), y.get(r + 1, 0));
            r += 2;
        }
        for (int m = 0; m < subgraphs.size(); m++) {
            ComposedComponent<N> cc = subgraphs.get(m);
            int ccsize = cc.size();
            // getMatrix bounds are inclusive, hence the minus one, and each subgraph gets its own
            // slice of 2*size rows.
            cc.feedback(y.getMatrix(r, r + 2 * ccsize - 1, 0, 0));
            r += ccsize * 2;
        }
    }

    @Override
    public Matrix y0() {
        int r = 0;
        Matrix y0 = new Matrix(msize, 1);
        for (int p = 0; p < comps.size(); p++) {
            y0.set(r, 0, comps.get(p).getVoltage());
            y0.set(r + 1, 0, comps.get(p).getCurrent());
            r += 2;
        }
        for (int m = 0; m < subgraphs.size(); m++) {
            ComposedComponent<N> cc = subgraphs.get(m);
            y0.setMatrix(r, r + 2 * cc.size() - 1, 0, 0, cc.y0());
            r += 2 * cc.size();
        }
        return y0;
    }

    @Override
    public Matrix mF(double t, Matrix y) {
        // Here r counts equation rows while y is read at 2r and 2r+1, which matches component
        // numbering only because numbers follow list order.
        int r = 0;
        Matrix b = new Matrix(msize, 1);
        for (int p = 0; p < comps.size(); p++) {
            Component sc = comps.get(p);
            b.set(r, 0, -sc.f(t, y.get(2 * r, 0), y.get(2 * r + 1, 0)));
            r++;
        }
        for (int m = 0; m < subgraphs.size(); m++) {
            ComposedComponent<N> cc = subgraphs.get(m);
            int ccsize = cc.size();
            b.setMatrix(r, r + ccsize - 1, 0, 0, cc.mF(t, y.getMatrix(2 * r, 2 * (r + ccsize) - 1, 0, 0)));
            r += ccsize;
        }
        // Current balance: outbound currents minus inbound currents, which is zero when the cutset
        // obeys Kirchhoff's current law.
        for (int p = 0; p < cutsets.size(); p++) {
            double currentsum = 0.0;
            DirectedEdgeList<Component, N> cutset = cutsets.get(p);

            for (EdgeContainer<Component, N> ec : cutset.getInbound()) {
                currentsum -= y.get(2 * ec.getE().getNumber() + 1, 0);
            }

            for (EdgeContainer<Component, N> ec : cutset.getOutbound()) {
                currentsum += y.get(2 * ec.getE().getNumber() + 1, 0);
            }

            b.set(r, 0, currentsum);
            r++;
        }

        // Sums the voltages around the loop with the same sign convention, giving zero when
        // Kirchhoff's voltage law holds.
        for (int p = 0; p < cycles.size(); p++) {
            double loopvoltage = 0.0;
            DirectedEdgeList<Component, N> cycle = cycles.get(p);

            for (EdgeContainer<Component, N> ec : cycle.getInbound()) {
                loopvoltage -= y.get(2 * ec.getE().getNumber(), 0);
            }

            for (EdgeContainer<Component, N> ec : cycle.getOutbound()) {
                loopvoltage += y.get(2 * ec.getE().getNumber(), 0);
            }

            b.set(r, 0, loopvoltage);
            r++;
        }
        return b;
    }

    @Override
    public Matrix jacobian(double t, Matrix y) {
        // Every entry is the negated derivative of mF's vector: component rows hold df where mF
        // holds -f, and inbound edges get +1 where mF subtracts them.
        int r = 0;

        Matrix a = new Matrix(msize, msize);
        for (int p = 0; p < comps.size(); p++) {
            Component sc = comps.get(p);
            double[] df = sc.dfdui(t, y.get(2 * r, 0), y.get(2 * r + 1, 0));
            a.set(r, 2 * r, df[0]);
            a.set(r, 2 * r + 1, df[1]);
            r++;
        }
        for (int m = 0; m < subgraphs.size(); m++) {
            ComposedComponent<N> cc = subgraphs.get(m);
            int ccsize = cc.size();
            Matrix ccj = cc.jacobian(t, y.getMatrix(2 * r, 2 * (r + ccsize) - 1, 0, 0));
            // The subgraph block sits on rows r to r+ccsize-1 and columns 2r to 2(r+ccsize)-1, the
            // same y slice that mF passes.
            a.setMatrix(r, r + ccsize - 1, 2 * r, 2 * (r + ccsize) - 1, ccj);
            r += ccsize;
        }
        for (int p = 0; p < cutsets.size(); p++) {
            DirectedEdgeList<Component, N> cutset = cutsets.get(p);

            for (EdgeContainer<Component, N> ec : cutset.getInbound()) {
                a.set(r, 1 + 2 * ec.getE().getNumber(), 1.0);
            }

            for (EdgeContainer<Component, N> ec : cutset.getOutbound()) {
                a.set(r, 1 + 2 * ec.getE().getNumber(), -1.0);
            }
            r++;

        }

        for (int p = 0; p < cycles.size(); p++) {
            DirectedEdgeList<Component, N> cycle = cycles.get(p);

            for (EdgeContainer<Component, N> ec : cycle.getInbound()) {
                a.set(r, 2 * ec.getE().getNumber(), 1.0);
            }

            for (EdgeContainer<Component, N> ec : cycle.getOutbound()) {
                a.set(r, 2 * ec.getE().getNumber(), -1.0);
            }
            r++;
        }

        return a;
    }

}
