/*
 * Lets the base handler process each message first, then decodes a leaderboard type list and hands
 * it to the listener as a map from id to name.
 */
package app.ui;

import talmelin.gamehd.LeaderBoardMainActivity;

import java.util.HashMap;

public final class LeaderBoardMessageHandler extends BaseMessageHandler {
   public LeaderBoardMessageHandler(LeaderBoardMainActivity activity) {
      super(activity);
   }

   @Override
   public final void handleMessage(IncomingMessage message) {
      super.handleMessage(message);
      int command = message.getCommand();
      MessageBody body = (MessageBody)message.getBody();
      switch(command) {
      case AppConfig.CMD_LEADERBOARDS:
         // id/name pairs until the body is exhausted
         HashMap types = new HashMap();

         while(body.reader.hasRemaining()) {
            byte typeId = body.reader.readByte();
            String typeName = PacketStringUtil.readString(body.reader);
            // Byte ids are boxed as Integer, so negative bytes stay negative keys, and a repeated
            // id keeps the last name read.
            types.put(Integer.valueOf(typeId), typeName);
         }

         ((LeaderBoardCallback)this.listener).onLeaderBoardTypes(types);
      default:
      }
   }
}
