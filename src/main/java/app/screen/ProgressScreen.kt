package app.screen

import a6.ColoredBar
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.ui.Label
import l5.AppInfo
import l5.MainGame
import y5.CompletionState

class ProgressScreen(main: MainGame, backEnabled : Boolean) : BaseScreen(main, backEnabled) {
    private val progressBar = ColoredBar(main.resources.whiteTex)
    private val label = Label(AppInfo.instance().title, main.resources.labelStyle)

    override fun render(delta: Float) {
        super.render(delta)
        progressBar.setBarColor(main.resources.palette.primary())
        // Moves on only when consent is not yet complete and the palette has loaded; otherwise it
        // checks again next frame.
        if (main.consent.isComplete() || main.resources.palette.isLoaded().not()) {
            return
        }
        main.finishLoading()
        main.endLoading()
        main.consentFlow.setState(CompletionState.COMPLETED)
        main.showNextScreen()
    }

    override fun resize(width: Int, height: Int) {
        super.resize(width, height)
        // These rows go after super.resize has cleared root and added the top panel.
        root.padTop(288f)
        root.add(progressBar).width(360f).height(5.4f).row()
        root.add(label)

        if (main.consent.dialog().hasParent()) {
            main.consent.dialog().show(stage)
        }
    }

    override fun onBack() {}

    fun setLabelColor(color: Color) {
        label.color = color
    }

    override fun show() {
        super.show()
        root.defaults().pad(8f)

        if (main.consent.isComplete()) {
            main.consent.dialog().show(stage)

        } else {
            main.setBusy(false)
        }
    }
}
