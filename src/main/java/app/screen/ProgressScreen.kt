/*
 * Loading screen that shows a coloured progress bar and the app title. Each frame, render()
 * recolours the bar from the palette. Once the palette has loaded and the consent flow is not yet
 * complete, it finishes loading, marks the flow COMPLETED and shows the next screen. resize() and
 * show() re-show the consent flow's dialog when it is attached or when consent is already
 * complete.
 */
package app.screen

import a6.ColoredBar
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.ui.Label
import core.AppInfo
import engine.BaseGame
import y5.CompletionState

class ProgressScreen(main: BaseGame, backEnabled : Boolean) : BaseScreen(main, backEnabled) {
    private val progressBar = ColoredBar(main.resources.whiteTex)
    private val label = Label(AppInfo.getTitle(), main.resources.labelStyle)

    override fun render(delta: Float) {
        super.render(delta)
        progressBar.setBarColor(main.resources.palette.primary())
        // Nothing advances while consent is already complete or the palette is still loading;
        // otherwise the steps below run.
        if (main.consentFlow.isComplete() || main.resources.palette.isLoaded().not()) {
            return
        }
        main.finishLoading()
        main.endLoading()
        main.consentFlow.setState(CompletionState.COMPLETED)
        main.showNextScreen()
    }

    override fun resize(width: Int, height: Int) {
        super.resize(width, height)
        // Places the bar and the title 288 units below the top of the 720-unit stage.
        root.padTop(288f)
        root.add(progressBar).width(360f).height(5.4f).row()
        root.add(label)

        // Re-shows the consent dialog after the layout has been rebuilt, but only if it is still
        // attached.
        if (main.consentFlow.dialog().hasParent()) {
            main.consentFlow.dialog().show(stage)
        }
    }

    override fun onBack() {}

    fun setLabelColor(color: Color) {
        label.color = color
    }

    override fun show() {
        super.show()
        root.defaults().pad(8f)

        // With consent already complete, the dialog is shown again; otherwise the busy state is
        // cleared.
        if (main.consentFlow.isComplete()) {
            main.consentFlow.dialog().show(stage)

        } else {
            main.setBusy(false)
        }
    }
}
