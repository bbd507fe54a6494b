/*
 * Shows a rotating spinner on a white stage while consent is obtained, then hands control on
 * through switchScreen. When skipConsent is true, show() passes switchScreen straight to
 * main.proceed. Otherwise requestConsent() opens the consent form if the flow is available, or
 * logs an error and switches at once. Only when the form was opened is a 10-second timeout
 * scheduled, which logs and sets the result to UPDATE_FAILED. stopLoading(), passed as the form's
 * callback, hides the spinner and cancels the timer.
 */
package app.gate

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Timer
import adsettings.ConsentStatus
import analytics.AnalyticsEvent
import com.badlogic.gdx.ScreenAdapter
import com.badlogic.gdx.utils.viewport.FitViewport
import engine.BaseGame
import platform.AppHolder

class ConsentLoadingScreen(val main: BaseGame,
                           private val switchScreen: Runnable,
                           private val skipConsent : Boolean
) : ScreenAdapter() {
    private lateinit var stage: Stage
    private lateinit var rootTable: Table
    private val spinner = Image(main.resources.skin.getRegion("loading_bar"))
    /**
     * Timer.instance() is libGDX's shared timer, so stop() and clear() here affect every task
     * scheduled on it, not only this screen's timeout.
     */
    val timer = Timer.instance()
    private val whiteColor = Color.WHITE

    private fun stopLoading() {
        spinner.isVisible = false
        timer.stop()
        timer.clear()
    }

    /**
     * Returns true only when the consent form was requested, which is the case where show() arms
     * the timeout.
     */
    private fun requestConsent(): Boolean {
        if (main.consentFlow.isAvailable()) {
            // The trailing lambda hides the spinner and cancels the timeout; when it runs is up to
            // showConsentForm.
            main.showConsentForm(switchScreen) {
                stopLoading()
            }
        } else {
            main.logEvent(AnalyticsEvent.CONSENT_FORM_RESPONSE, "switchScreen", "Error")
            switchScreen.run()
            return false
        }
        return true
    }

    override fun render(delta: Float) {
        AppHolder.gl.glClearColor(1f, 1f, 1f, 1f)
        AppHolder.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
        stage.draw()
        stage.act()
    }

    override fun resize(width: Int, height: Int) {
        stage.viewport.update(width, height, true)
        rootTable.clear()
        // The spinner joins the stage only through this table cell, so it appears after the first
        // resize and is centred by the table layout.
        rootTable.add(spinner).width(64f).height(64f).row()
    }

    override fun show() {
        super.show()
        stage = Stage(FitViewport(480f, 720f), main.resources.batch)

        rootTable = Table().apply {
            background = SpriteDrawable(Sprite(main.resources.whiteTex).apply { color = whiteColor })
            setFillParent(true)
        }
        stage.addActor(rootTable)

        spinner.setOrigin(Align.center)
        // Turns -360 degrees every 4 seconds, forever, around the centre origin set above.
        spinner.addAction(Actions.forever(Actions.rotateBy(-360f, 4f)))
        spinner.setPosition(stage.width / 2f, stage.height / 2f, Align.center)

        if(skipConsent){
            main.proceed(switchScreen)
        } else {
            val loadingRequested = requestConsent()
            if (loadingRequested) {
                // The arguments are a 10 s delay, a 1 s interval and a repeat count of 1. That
                // would allow a second run one second later, but the task clears the timer on its
                // first run.
                timer.scheduleTask(object : Timer.Task() {
                    override fun run() {
                        main.logEvent(AnalyticsEvent.CONSENT_FORM_RESPONSE, "switchScreen", "Timer")
                        main.consentFlow.setResult(ConsentStatus.UPDATE_FAILED)
                        timer.clear()
                    }
                }, 10f, 1f, 1)
            }
        }

        main.setInteractive(false)

        AppHolder.stageManager.activeStage = stage
    }
}
