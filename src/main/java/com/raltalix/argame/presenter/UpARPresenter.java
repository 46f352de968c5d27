package com.raltalix.argame.presenter;

/**
 * Presenter of the opponent search screen. The screen creates it but sends nothing through it
 * (the match request goes straight through HttpClient), so it has no members yet.
 */
public class UpARPresenter {
}
