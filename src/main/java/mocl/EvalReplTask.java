/*
 * Runnable that evaluates the native REPL buffer; it is stateless, so one instance can be reused.
 */
package mocl;

final class EvalReplTask implements Runnable {
    
    @Override
    public void run() {
      CLBase._eval_repl_buffer();
    }
  }
