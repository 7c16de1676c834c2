/*
 * Runnable that passes its stored REPL state to native setup when run.
 */
package mocl;

final class SetupReplTask implements Runnable {
    
    final long replState;
    
    SetupReplTask(long replState) {
      this.replState = replState;
    }

    @Override
    public void run() {
      CLBase._setup_repl(replState);
    }
  }
