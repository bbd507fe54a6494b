/*
 * Shows an age-selection screen in which a slider from minAge to maxAge drives a numeric badge and
 * a CONTINUE button, while REVIEW opens the privacy policy URL. show() builds every widget, hooks
 * the listeners and makes the stage active. It must run before resize(), which clears the root
 * table and lays the widgets out again. The slider's value is the shared state: its change
 * listener updates the badge and the button's disabled state. CONTINUE's click handler stores that
 * value in main.ageStore, logs it and runs switchScreen once, guarded by verified.
 */
package app.gate

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.Slider
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import com.badlogic.gdx.utils.Align
import java.util.Locale
import analytics.AnalyticsEvent
import com.badlogic.gdx.ScreenAdapter
import com.badlogic.gdx.utils.viewport.FitViewport
import core.AppInfo
import engine.BaseGame
import platform.AppHolder
import platform.AppPlatform.PlatformType

/**
 * switchScreen is run at most once, when the user confirms an age above minAge.
 */
class AgeGateScreen(val main: BaseGame, val switchScreen: Runnable) : ScreenAdapter() {
    private lateinit var stage: Stage
    private lateinit var rootTable: Table
    private lateinit var topLabel: Label
    private lateinit var ageLabel: Label
    private lateinit var slider: Slider
    private lateinit var bottomLabel: Label
    /**
     * Becomes true after the first accepted CONTINUE click, so later clicks skip storing, logging
     * and switching again.
     */
    var verified = false

    /**
     * Slider lower bound and starting value (3 on iOS, 2 elsewhere). Sitting at this value counts
     * as no age chosen, so CONTINUE stays disabled there.
     */
    private val minAge = if (AppHolder.platform.type == PlatformType.iOS) 3f else 2f
    /**
     * Upper slider bound; at this value the badge reads "60+" instead of "60".
     */
    private val maxAge = 60f
    /**
     * Created once with the screen; show() clears it before adding the buttons, so a second show()
     * does not duplicate them.
     */
    private val buttonRow = Table()

    private val accentColor = main.resources.accentColor
    private val lightColor = Color.WHITE
    private val darkColor = Color.valueOf("#343434")
    private val disabledColor = Color.valueOf("#757575")
    private val policyUrl = AppInfo.getPrivacyUrl()

    override fun render(delta: Float) {
        AppHolder.gl.glClearColor(1f, 1f, 1f, 1f)
        AppHolder.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
        stage.act()
        stage.draw()
    }

    override fun resize(width: Int, height: Int) {
        stage.viewport.update(width, height, true)
        // Clearing first lets repeated resize calls rebuild the layout instead of stacking extra
        // cells; the widths fit the 480-unit virtual width.
        rootTable.clear()
        rootTable.add(topLabel).width(470f).row()
        rootTable.add(ageLabel).width(70f).height(65f).padTop(20f).row()
        rootTable.add(slider).width(460f).height(50f).padTop(10f).row()
        rootTable.add(bottomLabel).width(470f).padTop(30f).row()
        rootTable.add(buttonRow).width(470f).height(75f).padTop(50f).row()
        rootTable.padBottom(70f)
    }

    override fun show() {
        // All sizes on this screen are in the 480x720 virtual units of this FitViewport, scaled to
        // the window while keeping the aspect ratio.
        stage = Stage(FitViewport(480f, 720f), main.resources.batch)
        val labelStyle = Label.LabelStyle(main.resources.font, darkColor)

        topLabel = Label("Please verify your age to launch the game.".uppercase(Locale.ENGLISH), labelStyle)
        topLabel.setWrap(true)
        topLabel.setAlignment(Align.center)

        // The starting text matches the slider's starting value, minAge.
        ageLabel = Label(minAge.toInt().toString(), Label.LabelStyle(main.resources.font, Color.WHITE))
        ageLabel.setAlignment(Align.center)
        main.resources.skin.getPatch("square").apply {
            color = accentColor
            ageLabel.style.background = NinePatchDrawable(this)
        }

        bottomLabel = Label("I have read and accept the user agreement and Example Games's privacy and cookie policy.".uppercase(Locale.ENGLISH), labelStyle)
        bottomLabel.setWrap(true)
        bottomLabel.setAlignment(Align.center)

        val upPatch = main.resources.skin.getPatch("button")
        val disabledPatch = main.resources.skin.getPatch("button")
        val downPatch = main.resources.skin.getPatch("button")
        upPatch.apply {
            color = accentColor
        }
        disabledPatch.apply {
            color = Color(disabledColor).apply {
                a = 0.2f
            }
        }
        val textButtonStyle = TextButton.TextButtonStyle(NinePatchDrawable(upPatch), NinePatchDrawable(downPatch), null, main.resources.font)
        textButtonStyle.apply {
            disabled = NinePatchDrawable(disabledPatch)
            downFontColor = accentColor
            fontColor = Color.WHITE
            disabledFontColor = disabledColor
        }
        val continueButton = TextButton("CONTINUE", textButtonStyle)
        // Starts disabled because the slider starts at minAge; the slider's change listener flips
        // it afterwards.
        continueButton.setDisabled(true)
        val reviewButton = TextButton("REVIEW", textButtonStyle)
        continueButton.color = Color.WHITE
        continueButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                // Checks the slider value directly as well as relying on the disabled state, and
                // verified blocks a second switch after a repeated click.
                if(slider.value != minAge && verified != true) {
                    // The slider step is 1, so the value is whole; for example 25.0 is stored as
                    // 25.
                    main.ageStore.age = slider.value.toInt()
                    main.logEvent(AnalyticsEvent.AGE_CONTINUE, "Age", main.ageStore.age.toString())
                    switchScreen.run()
                    verified = true
                }
                super.clicked(event, x, y)
            }
        })

        reviewButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                // The event is logged before the URL is opened, with the screen reported as
                // "COPPAScreen".
                main.logEvent(AnalyticsEvent.PRIVACY_POLICY_REVIEWED, "Policy_URL", policyUrl, "Screen", "COPPAScreen")
                AppHolder.platform.openUrl(policyUrl)
                super.clicked(event, x, y)
            }
        })

        buttonRow.clear()
        buttonRow.defaults().padLeft(25f).padRight(25f)
        buttonRow.add(reviewButton).width(170f).height(75f)
        buttonRow.add(continueButton).width(170f).height(75f)

        val barPatch = main.resources.skin.getPatch("bar").apply {
            color = accentColor
        }
        val progressInner = NinePatchDrawable(barPatch)
        val knob = TextureRegionDrawable(main.resources.skin.getRegion("knob"))

        // Horizontal slider from minAge to maxAge in steps of 1, using the accent-tinted bar as
        // its track and the skin's knob region.
        slider = Slider(minAge, maxAge, 1f, false, Slider.SliderStyle(
                progressInner,
                knob
        ).apply {
            // Zeroes the track drawable's left and right padding so the bar is not inset at its
            // ends.
            background.setLeftWidth(0f)
            background.setRightWidth(0f)
        })

        slider.addListener(object : ChangeListener() {
            override fun changed(event: ChangeListener.ChangeEvent, actor: Actor) {
                // For example, dragging to 60 shows "60+" and to 25 shows "25"; moving back to
                // minAge disables CONTINUE again.
                val age = slider.value
                ageLabel.setText(
                    if (age == maxAge) {
                        "${age.toInt()}+"
                    } else {
                        "${age.toInt()}"

                    }
                )
                continueButton.setDisabled(age == minAge)
            }
        })

        // The table starts empty and only gets its cells in resize().
        rootTable = Table().apply {
            background = SpriteDrawable(Sprite(main.resources.whiteTex).apply { color = lightColor })
            setFillParent(true)
        }
        stage.addActor(rootTable)

        AppHolder.stageManager.activeStage = stage
    }
}
