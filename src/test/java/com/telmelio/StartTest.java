/*
 * Under the plain Robolectric runner, the launcher must settle on the customer program's Login
 * screen.
 */
package com.telmelio;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The runner chosen here decides which program's Login is expected; ManagerStartTest uses another
 * runner.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends JobTest {

	@Test
	public void customerProgramStartsAtItsLogin() {
		assertEquals(com.telmelio.app.ui.user.Login.class, startProgram().getClass());
	}
}
