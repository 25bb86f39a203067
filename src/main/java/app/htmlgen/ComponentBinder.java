/*
 * Maps parameters to Swing components and copies values between a Params object and those
 * components in either direction. The bind methods check that the component kind suits the
 * parameter type reported by Params.getParamType, store the pair in the bindings map, or throw
 * through failBinding. transfer then walks every stored pair and picks a conversion from the
 * component kind and the parameter type. The params object and the bindings map are the state
 * shared by all of this, so components must be bound before updateComponents, transfer or
 * setEnabled can reach them.
 */
package app.htmlgen;

import cz.ralronex.tools.PExceptionRuntime;

import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.AbstractButton;

public class ComponentBinder {


    /**
     * Keyed by Param; each value is a JComponent, a ButtonGroup or a two-element JSpinner array
     * (width, height) for Dimension parameters. Binding the same parameter twice replaces the
     * earlier component.
     */
    public HashMap bindings = null;

    /**
     * Source and target of the values moved by transfer.
     */
    public Params params;


    public ComponentBinder(final Params pParams, final int pSize) {
        this.params = pParams;
        // pSize is only the initial capacity of the map, not a limit.
        this.bindings = new HashMap(pSize);
    }


    /**
     * Returns null for a parameter that was never bound.
     */
    public final Object getComponent(Param param) {
        return this.bindings.get(param);
    }



    /**
    * Remembering the relationship between the parameters and components.
    */
    public void bind(final Param pParam, final javax.swing.JComponent pComponent)
    throws PExceptionRuntime {
        final Class paramType = Params.getParamType(pParam);

        // JComboBox and JList are accepted for any parameter type, while the other component kinds
        // must match the type; a null component matches nothing and fails.
        if (false
            || (paramType == Boolean.class && pComponent instanceof javax.swing.JCheckBox)
            || (paramType == String.class && pComponent instanceof javax.swing.text.JTextComponent)
            || (paramType == Integer.class && pComponent instanceof javax.swing.JSpinner)
            || (paramType == java.util.Date.class && pComponent instanceof javax.swing.JSpinner)
            || (pComponent instanceof javax.swing.JComboBox)
            || (pComponent instanceof javax.swing.JList)
        ) {
            this.bindings.put(pParam, pComponent);

        } else failBinding(pParam, pComponent);
    }




    /**
    * Remembering the relationship between the parameters and components.
    */
    public final void bind(final Param pParam, final javax.swing.ButtonGroup pComponent)
    throws cz.ralronex.tools.PException {
        // Any parameter type is accepted here; transfer only handles a ButtonGroup for Integer
        // parameters.
        if (pComponent != null) {
            this.bindings.put(pParam, pComponent);

        } else failBinding(pParam, pComponent);
    }




    /**
    * Remembering the relationship between the parameters and components.
    */
    public void bindDimension(final Param pParam, final javax.swing.JSpinner pWidth, final javax.swing.JSpinner pHeight)
    throws PExceptionRuntime {
        final Class paramType = Params.getParamType(pParam);

        if (paramType == java.awt.Dimension.class && pWidth!=null && pHeight!=null) {
            // Stored as an array so transfer can find the pair when either spinner is the event
            // source.
            this.bindings.put(pParam, new javax.swing.JSpinner[] {pWidth, pHeight});

        } else failBinding(pParam, pWidth);
    }





    public static void failBinding(final Param pParam, final Object pComponent)
    throws PExceptionRuntime {

        // The message names the component class, or the text "null" when no component was given.
        throw new PExceptionRuntime("A parameter >"+pParam+"< can't be linked for component: "+ (
                (pComponent!=null ? pComponent.getClass().getName() : ""+pComponent)));
    }






    /**
    * Transfers the values between the parameters and the bound components.
    */
    public final void updateComponents(final boolean pToComponents) {
        // Passing no source and no default request moves every bound parameter with its current
        // value.
        transfer(pToComponents, false, null);
    }



    /**
    * Enables or disables every bound component.
    */
    public final void setEnabled(final boolean pEnabled) {
        // Each stored form needs its own way of reaching the widgets: a group through its buttons,
        // an array through its items.
        for (final Object component : this.bindings.values()) {
            if (component instanceof javax.swing.ButtonGroup) {
                final Enumeration radios = ((javax.swing.ButtonGroup) component).getElements();
                while (radios.hasMoreElements()) ((AbstractButton) radios.nextElement()).setEnabled(pEnabled);
            } else if (component instanceof Object[]) {
                for (final Object item : (Object[]) component) ((javax.swing.JComponent) item).setEnabled(pEnabled);
            } else ((javax.swing.JComponent) component).setEnabled(pEnabled);
        }
    }



    /**
    * Transfers the values between the parameters and the bound components,
    * optionally only for the given component and with the default values.
    */
    public final void transfer(final boolean pToComponents, final boolean pUseDefault, final Object pSource) {

        // Keys are copied to an array first because params.set may run while the loop is walking
        // the bindings.
        final Object[] keys    = this.bindings.keySet().toArray();
        Param param;
        Object component;
        Object value;
        Class  paramType;

        for (int iParams=keys.length-1; iParams >= 0; iParams--) {
            param     = (Param)keys[iParams];
            component= this.bindings.get(param);
            // With a source given, only the binding holding that component is moved; for a
            // Dimension pair the array is searched, so a change in the height spinner still moves
            // both width and height.
            if (pSource!=null && component!=pSource) {
                if (!(component instanceof Object[])) continue;
                final Object[] array = (Object[])component;
                int iIndex; for (iIndex=array.length-1; iIndex >=0 && array[iIndex] != pSource; iIndex--){}
                if (iIndex<0) continue; // not found
            }

            // With pUseDefault the default is used in both directions, so reading from components
            // still overwrites value in the branches below.
            value     = pUseDefault ? Params.getDefault(param) : params.getValue(param);
            // A null value is never pushed, so components keep what they show when a parameter has
            // no value.
            if (pToComponents && value==null) continue; // No Null

            // A parameter whose type can't be found is reported and skipped, and the loop goes on
            // with the rest.
            try {
                paramType = Params.getParamType(param);
            } catch (final Throwable e) {
                e.printStackTrace();
                continue;
            }

            // For non-Integer parameters a combo box stores the selected item itself; Integer
            // parameters fall through to the index-based branch below.
            if (component instanceof javax.swing.JComboBox && paramType != Integer.class) {
                if (pToComponents) ((javax.swing.JComboBox) component).setSelectedItem(value);
                else {
                    value = ((javax.swing.JComboBox) component).getSelectedItem();
                    // An empty selection falls back to the parameter's default instead of storing
                    // null.
                    if (value==null) value = Params.getDefault(param);
                    params.set(param, value);
                }

            } else if (component instanceof javax.swing.JList && paramType != Integer.class) {
                if (pToComponents) ((javax.swing.JList) component).setSelectedValue(value, true);
                else {
                    value = ((javax.swing.JList) component).getSelectedValue();
                    if (value==null) value = Params.getDefault(param);
                    params.set(param, value);
                }

            } else if (paramType == Boolean.class) {
                // Assumes a Boolean parameter is bound to a JCheckBox, as bind enforces.
                if (pToComponents) ((javax.swing.JCheckBox) component).setSelected((Boolean)value);
                else params.setBoolean(param, ((javax.swing.JCheckBox) component).isSelected());

            } else if (paramType == java.util.Date.class) {
                if (pToComponents) ((javax.swing.JSpinner) component).setValue(value);
                else  params.set(param, ((javax.swing.JSpinner) component).getValue());

            } else if (paramType == String.class) {

                // A String bound to a combo box or list was handled above, so only text components
                // remain here.
                if (component instanceof javax.swing.text.JTextComponent) {
                if (pToComponents) {
                    ((javax.swing.text.JTextComponent) component).setText((String)value);
                    ((javax.swing.text.JTextComponent) component).select(0,0);
                } else params.setString(param, ((javax.swing.text.JTextComponent) component).getText());
                }


            } else if (paramType == Integer.class) {
                if (component instanceof javax.swing.ButtonGroup) {
                // Selects the button at that position in the group's order; reading back stores
                // the selected position.
                if (pToComponents) selectIndex((javax.swing.ButtonGroup)component, ((Integer)value).intValue());
                else               params.set(param, getSelectedIndex((javax.swing.ButtonGroup)component));

                } else if (component instanceof javax.swing.JSpinner) {
                if (pToComponents) {
                    // The editor's text field is set first so the shown text matches; a failure
                    // there, such as an editor that isn't a DefaultEditor, is ignored and the
                    // model value is still set.
                    try {
                        // value of edit component ! (not a "value" variable !)
                        ((javax.swing.JSpinner.DefaultEditor) ((javax.swing.JSpinner) component).getEditor()).getTextField().setValue(value);
                    } catch (final Throwable e) {}
                    // ... for background value
                    ((javax.swing.JSpinner) component).setValue(value);
                } else params.set(param, ((javax.swing.JSpinner) component).getValue());

                } else if (component instanceof javax.swing.JComboBox) {
                if (pToComponents) ((javax.swing.JComboBox) component).setSelectedIndex((Integer)value);
                else params.set(param, FileUtil.toInteger(((javax.swing.JComboBox) component).getSelectedIndex()));

                } else if (component instanceof javax.swing.JList) {
                if (pToComponents) ((javax.swing.JList) component).setSelectedIndex((Integer)value);
                else params.set(param, FileUtil.toInteger(((javax.swing.JList) component).getSelectedIndex()));
                }



            } else if (paramType == java.awt.Dimension.class) {
                // The array holds width at index 0 and height at index 1, as bindDimension stored
                // it.
                final javax.swing.JSpinner width  = ((javax.swing.JSpinner[])component)[0];
                if (pToComponents) {
                    width.setValue(FileUtil.toInteger(((java.awt.Dimension)value).width));
                    ((javax.swing.JSpinner[])component)[1].setValue(FileUtil.toInteger(((java.awt.Dimension)value).height));

                } else {
                    // The spinner values are cast to Integer, so both spinners need integer
                    // models.
                    int w = ((Integer) width.getValue()).intValue();
                    int h = ((Integer) ((javax.swing.JSpinner[])component)[1].getValue()).intValue();
                    params.set(param, new java.awt.Dimension(w, h));

                }
            }
        }
    }



    /**
    * Selects an exact item in the button group.
    */
    public static void selectIndex(final javax.swing.ButtonGroup pComponent, final int pIndex) {
        final Enumeration radios = pComponent.getElements();
        javax.swing.ButtonModel model;
        boolean selected;
        // Buttons are numbered in the order the group enumerates them, starting at 0.
        for (int iIndex=0; iIndex < Integer.MAX_VALUE && radios.hasMoreElements(); iIndex++) {
            model    = ((AbstractButton) radios.nextElement()).getModel();
            selected = pIndex == iIndex;
            // ButtonGroup ignores calls with false, so only the matching button changes the
            // selection; an index with no button leaves the previous selection in place.
            pComponent.setSelected(model, selected);
        }
    }



    /**
    * Gets the index of a selected component in the button group.
    */
    public static Integer getSelectedIndex(final javax.swing.ButtonGroup pComponent) {
        // With no button selected the result stays 0, the same as when the first button is
        // selected.
        int result = 0;
        final Enumeration radios = pComponent.getElements();
        javax.swing.ButtonModel model;
        for (int iIndex=0; iIndex < Integer.MAX_VALUE && radios.hasMoreElements(); iIndex++) {
            model = ((AbstractButton) radios.nextElement()).getModel();
            // Compared by identity against the group's selected model; for example, with the third
            // button selected the result is 2.
            if (model == pComponent.getSelection()) {
                result = iIndex;
                break;
            }
        }
        return FileUtil.toInteger(result);
    }


}
