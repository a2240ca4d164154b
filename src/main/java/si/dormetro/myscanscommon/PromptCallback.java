package si.dormetro.myscanscommon;

/**
 * When the rating dialog finishes, shows the activity's add popup.
 */
class PromptCallback implements OnFinishedListener {
    final PromptRunnable promptRunnable;

    PromptCallback(PromptRunnable promptRunnable) {
        this.promptRunnable = promptRunnable;

    }

    @Override
    public void onFinished() {
        promptRunnable.activity.showAddPopup();

    }

}
