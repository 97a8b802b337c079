/*
 * Empty abstract base type that the generation presenters extend.
 */
package com.ixtanix.bixin.ui.fragment.generation;

public abstract class GenerationPresenterBase {
}
