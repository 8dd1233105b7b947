/*
 * Drives the watch screen through App with episodes 1 to 3 on a test clock. Each test confirms the
 * warning, which starts playback, and then checks the shown time, the controls, the volume label
 * and the selected episode as clicks, scrolls and time go by. The state is kept in a field so
 * tests can read currentEpisode and set isVideoLoading directly.
 */
package org.cyvolor.shikiapp

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.DesktopComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performMouseInput
import org.cyvolor.shikiapp.shared.models.states.WatchState
import org.junit.Assert.assertEquals
import org.junit.Test

@OptIn(ExperimentalTestApi::class)
class WatchScreenTest {
    /**
     * JUnit creates a new instance for each test, so every test starts on episode 1.
     */
    private val state = WatchState(listOf(1, 2, 3))

    /** Opens the watch screen and confirms its warning, which starts playback. */
    private fun watch(block: DesktopComposeUiTest.() -> Unit) = app("Watch", watchState = state) {
        click("OK")
        waitForIdle()
        block()
    }

    private fun DesktopComposeUiTest.after(millis: Long) = mainClock.advanceTimeBy(millis)

    /**
     * A click on the video, away from the controls, which toggles playback.
     */
    private fun DesktopComposeUiTest.press() = onRoot().performMouseInput { click(Offset(200f, 600f)) }

    private fun DesktopComposeUiTest.scroll(delta: Float) = onRoot().performMouseInput { scroll(delta) }

    @Test
    fun warningDismissLeavesAndConfirmPlays() {
        app("Watch") {
            shows("Pay attention")
            click("Cancel")
            lacks("Pay attention")
            shows("Watch")
        }
        watch {
            after(2500)
            shows("0:02")
        }
    }

    @Test
    fun pressOnVideoTogglesButNotOnControl() = watch {
        tap("+10")
        after(1500)
        shows("0:11")
        // The time is still 0:11 three seconds after the press, which shows the press paused
        // playback, whereas tapping +10 did not.
        press()
        after(3000)
        shows("0:11")
    }

    @Test
    fun wheelChangesVolumeAndShowsLevel() = watch {
        // At full volume, -1 still reads 100%, and then +2 reads 90%, so each unit of wheel delta
        // moves the volume by 5 points. The label is gone between 1.5 s and 2.1 s after the last
        // scroll.
        scroll(-1f)
        shows("100%")
        scroll(2f)
        shows("90%")
        after(1500)
        scroll(1f)
        after(1500)
        shows("85%")
        after(600)
        lacks("85%")
    }

    @Test
    fun controlsHideWhilePlayingAndStayWhilePaused() = watch {
        // While playing, the controls are still there at 2.5 s and hidden a second later. A mouse
        // move brings them back, and once paused they stay.
        after(2500)
        onNodeWithTag("back").assertExists()
        after(1000)
        waitUntil { onAllNodesWithTag("back").fetchSemanticsNodes().isEmpty() }
        onRoot().performMouseInput { moveTo(Offset(300f, 300f)) }
        onNodeWithTag("back").assertExists()
        press()
        after(5000)
        onNodeWithTag("back").assertExists()
    }

    @Test
    fun seekStaysAtZeroOrAboveAndNextSelectsFollowing() = watch {
        // Pausing first keeps the shown time from moving between taps.
        press()
        tap("+10")
        shows("0:10")
        tap("-10")
        tap("-10")
        shows("0:00")
        // Next from 1 selects 2, from 2 selects 3, and on the last episode the button is gone.
        tap("next")
        assertEquals(2, state.currentEpisode)
        tap("next")
        assertEquals(3, state.currentEpisode)
        onNodeWithTag("next").assertDoesNotExist()
    }

    @Test
    fun episodePanelSelectsOtherEpisodesOnly() = watch {
        press()
        tap("episodes")
        tap("close")
        lacks("3")
        tap("+10")
        tap("episodes")
        // Clicking the current episode leaves the panel open, and a click while loading changes
        // nothing. Choosing 3 selects it, starts it at 0:00 despite the earlier +10, and closes
        // the panel.
        click("1")
        onNodeWithTag("close").assertExists()
        state.isVideoLoading = true
        click("2")
        assertEquals(1, state.currentEpisode)
        state.isVideoLoading = false
        click("3")
        assertEquals(3, state.currentEpisode)
        shows("0:00")
        onNodeWithTag("close").assertDoesNotExist()
    }

    @Test
    fun backLeavesTheScreen() = watch {
        // The warning is closed by now, so the only node tagged back is the watch screen's button.
        tap("back")
        shows("Watch")
        onNodeWithTag("+10").assertDoesNotExist()
    }
}
