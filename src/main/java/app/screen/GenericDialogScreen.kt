/*
 * Hosts a single dialog, chosen by GenericDialogType, on a BaseScreen without a back button. The
 * dialog is built with the screen, shown in show(), and shown again after each resize while it is
 * still attached so that it is re-laid out on the stage.
 */
package app.screen

import com.badlogic.gdx.scenes.scene2d.ui.Dialog
import engine.BaseGame
import u5.ConsentDialog
import u5.ForceUpdateDialog
import y5.GenericDialogType

class GenericDialogScreen(main: BaseGame,
                          genericDialogType: GenericDialogType,
                          private val switchScreen: Runnable,
) : BaseScreen(main, false) {
    /**
     * Both dialog types receive switchScreen to continue with.
     */
    private var dialog: Dialog = when (genericDialogType) {
        GenericDialogType.GENERIC_CONSENT -> ConsentDialog(main, switchScreen)
        GenericDialogType.FORCE_UPDATE -> ForceUpdateDialog(main, switchScreen)
    }

    override fun resize(width: Int, height: Int) {
        super.resize(width, height)
        if (dialog.hasParent()) {
            dialog.show(stage)
        }
    }

    /**
     * Back keys do nothing here, so the dialog cannot be dismissed that way.
     */
    override fun onBack() {}

    override fun show() {
        super.show()
        dialog.show(stage)
        main.setInteractive(false)
    }
}
