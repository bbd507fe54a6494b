/*
 * Base for screens that share a 480x720 stage, a full-screen background table (root) and an
 * optional top panel holding a BACK button. show() rebuilds root and the panel, routes the BACK
 * and ESCAPE keys to onBack() and makes the stage active. resize() clears root and re-adds the
 * panel only when backEnabled, so subclasses call super.resize first and then add their own cells.
 */
package app.screen

import com.badlogic.gdx.Input
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.InputListener
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable
import com.badlogic.gdx.ScreenAdapter
import com.badlogic.gdx.utils.viewport.FitViewport
import engine.BaseGame
import platform.AppHolder

abstract class BaseScreen(val main: BaseGame, private val backEnabled: Boolean) : ScreenAdapter() {
	/**
	 * Created once per screen instance, while show() clears and refills it each time the screen is
	 * shown.
	 */
	val stage: Stage = Stage(FitViewport(480f, 720f), main.resources.batch)
	lateinit var root: Table
	private lateinit var topPanel: Table
	private val topPanelHeight = 80f


	override fun render(delta: Float) {
		AppHolder.gl.glClearColor(1f,1f,1f,1f)
		AppHolder.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
		stage.act()
		stage.draw()
	}

	override fun resize(width: Int, height: Int) {
		stage.viewport.update(width, height, true)
		root.clear()
		if(backEnabled)
			root.add(topPanel).width(480f).row()
	}

	override fun show() {
		// Removes the previous root and the key listener, so showing the screen again does not
		// stack duplicate handlers that would call onBack twice.
		stage.clear()
		
		root = Table().apply {
			setFillParent(true)
			val bg = SpriteDrawable(Sprite(main.resources.whiteTex).apply {
				// Slate while the age store is locked; otherwise the game's background colour.
				setColor(if (main.ageStore.isLocked) Color.SLATE else main.backgroundColor)
			})
			background = bg
			// Default padding for root's cells; subclasses can override it, as ProgressScreen does
			// with 8.
			defaults().pad(10f)
		}

		topPanel = Table().apply {
			if (backEnabled) {
				right().add(TextButton("BACK", TextButton.TextButtonStyle()).apply {
					addListener(object : ClickListener() {
						override fun clicked(event: InputEvent?, x: Float, y: Float) {
							onBack()
							super.clicked(event, x, y)
						}
					})
				}).width(120f).height(65f)
			}
		}
		stage.addActor(root)
		stage.addListener(object : InputListener() {
			override fun keyDown(event: InputEvent?, keycode: Int): Boolean {
				// Android's back key and desktop Escape both trigger onBack.
				if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
					onBack()
				}
				return super.keyDown(event, keycode)
			}
		})


		AppHolder.stageManager.activeStage = stage
	}

	abstract fun onBack()
}
