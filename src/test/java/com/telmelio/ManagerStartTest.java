/*
 * Starts the program under ManagerRunner and checks that the first screen it settles on is the
 * manager program's Login.
 */
package com.telmelio;

import static org.junit.Assert.assertEquals;

import com.telmelio.run.ManagerRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * ManagerRunner, not the plain Robolectric runner, is what makes the launcher lead into the
 * manager program.
 */
@RunWith(ManagerRunner.class)
public class ManagerStartTest extends JobTest {

	@Test
	public void managerProgramStartsAtItsLogin() {
		assertEquals(com.telmelio.manager.ui.user.Login.class, startProgram().getClass());
	}
}
