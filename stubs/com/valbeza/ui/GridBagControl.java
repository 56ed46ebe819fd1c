// Stand-in for the installer host's GridBagControl, written for this project.
package com.valbeza.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * Lays a container out row by row on a GridBagLayout.
 */
public class GridBagControl {

    private final Container container;
    private int column = 0;
    private int row = 0;

    public GridBagControl(Container container) {
        this.container = container;
        container.setLayout(new GridBagLayout());
    }

    /**
     * A fresh set of the constraints every add uses.
     */
    public static GridBagConstraints getDefaultConstraints() {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.insets = new Insets(2, 2, 2, 2);
        return constraints;
    }

    /**
     * A copy the caller may change and pass back.
     */
    public GridBagConstraints getConstraints() {
        return getDefaultConstraints();
    }

    public void add(Component component) {
        add(getDefaultConstraints(), component);
    }

    public void add(GridBagConstraints constraints, Component component) {
        place(constraints, component, 1);
        column++;
    }

    public void addCentered(Component component) {
        GridBagConstraints constraints = getDefaultConstraints();
        constraints.anchor = GridBagConstraints.CENTER;
        add(constraints, component);
    }

    public void addBlankCell() {
        add(new JLabel(""));
    }

    public void endRow() {
        column = 0;
        row++;
    }

    public void endRow(Component component) {
        endRow(getDefaultConstraints(), component);
    }

    /**
     * The component takes the rest of the row, which then ends.
     */
    public void endRow(GridBagConstraints constraints, Component component) {
        place(constraints, component, GridBagConstraints.REMAINDER);
        endRow();
    }

    /**
     * A blank row that takes spare height.
     */
    public void addVerticalSpace() {
        if (column > 0)
            endRow();
        GridBagConstraints constraints = getDefaultConstraints();
        constraints.weighty = 1.0;
        endRow(constraints, new JLabel(""));
    }

    private void place(GridBagConstraints constraints, Component component, int width) {
        GridBagConstraints placed = (GridBagConstraints) constraints.clone();
        placed.gridx = column;
        placed.gridy = row;
        placed.gridwidth = width;
        container.add(component, placed);
    }
}
