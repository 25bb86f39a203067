/* Stand-in for the maker's library class (not served by any registry): a modal dialog with OK and Cancel around a panel. */
package cz.ralronex.tools.gui.selections;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class GeneralDialog extends JDialog
{
    /** OK does nothing by itself: the opener adds its action. */
    public JButton okButton     = new JButton("OK");
    public JButton cancelButton = new JButton("Cancel");
    /** What finish handed back; null after Cancel. Read it when the modal setVisible(true) returns. */
    public Object  result;

    private final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));

    public GeneralDialog(final Window owner, final GeneralDialogPanel panel, final Object defaultValues)
    {
        super(owner, panel.context.getText(panel.getDialogKey()), ModalityType.APPLICATION_MODAL);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        buttons.add(okButton);
        buttons.add(cancelButton);
        cancelButton.addActionListener(e -> finish(null));
        getContentPane().add(panel, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        panel.init(defaultValues);
        panel.setPreferredSize(panel.getDialogSize());
        pack();
        setLocationRelativeTo(owner);
    }

    /** Closes the dialog and hands the result back to the opener. */
    public void finish(final Object result)
    {
        this.result = result;
        dispose();
    }

    /** A new button beside OK and Cancel of the dialog the panel sits in. */
    public static JButton addButton(final Component panel)
    {
        JButton button = new JButton();
        ((GeneralDialog) getWindow(panel)).buttons.add(button);
        return button;
    }

    public static Window getWindow(final Component component)
    {
        return SwingUtilities.getWindowAncestor(component);
    }
}
