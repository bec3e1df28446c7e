/*
 * Packs a lane picture into a three-byte command: the command id, a byte of lane slots to draw and
 * a byte of slots to mark active. Serialize first reduces the active lane indices to a first and
 * last lane, then picks a window of at most six display slots over the road. Roads of up to six
 * lanes are centred; wider roads show the left end, the right end or a four-slot window around the
 * active range, and a false hintNextTurnIsLeft moves ties toward the right. shouldBeIgnored
 * compares all three fields to recognise an identical command.
 */
package com.garmin.android.hud.library;

import java.nio.ByteBuffer;
import java.util.List;

class LaneAssistantCommand implements IHudCommand {
	protected int arrLaneCount = 0;
	protected List<Integer> arrActiveLanes = null;
	/**
	 * Null means no hint; only an explicit false changes which side is shown.
	 */
	protected Boolean hintNextTurnIsLeft = null;
	
	private final byte commandId = ProtocolDescriptor.HudIopCommandIds.LaneAssistant;
	/**
	 * Matches the three bytes appended in serialize: id, selectedIcon and activeIcon.
	 */
	private final int bufferSize = 3;
	
	@Override
	public ByteBuffer serialize(IPackageSerializer packageSerializer) {
		byte selectedIcon = 0;
		byte activeIcon = 0;
		
		// With a lane count of zero or less, both bytes stay 0 and arrActiveLanes is never read;
		// otherwise it must be non-null.
		if (arrLaneCount > 0) {
			// Both start values lie outside the valid range, so the first index sets both bounds.
			int activeLaneFirst = arrLaneCount, activeLaneLast = -1;
			int activeIntervalSize = 0;
			
			if (!arrActiveLanes.isEmpty()) {
				for (Integer idx : arrActiveLanes) {
					// An index outside 0 to arrLaneCount-1 sets impossible bounds, which keeps
					// activeIntervalSize at 0 and suppresses every active mark.
					if (idx < 0 || idx >= arrLaneCount) {
						activeLaneFirst = -1;
						activeLaneLast = arrLaneCount;
						break;
					}
					if (idx < activeLaneFirst) {
						activeLaneFirst = idx;
					} 
					if (idx > activeLaneLast) {
						activeLaneLast = idx;
					}
				}
				if (activeLaneFirst >= 0 && activeLaneLast < arrLaneCount) {
					// The size spans gaps, so active lanes 2 and 4 give a size of 3.
					activeIntervalSize = activeLaneLast - activeLaneFirst + 1;
				}
			}
			
			
			int hudLaneFirst, hudLaneFirstIndex;
			int currentLaneIndex;
			// There are six display slots, and a narrower road is centred: four lanes give
			// hudLaneFirst 1, so slots 1 to 4 show lanes 0 to 3. Three lanes also use slots 1 to
			// 3, because the division rounds down.
			if (arrLaneCount <= 6) {
				hudLaneFirst = (6 - arrLaneCount) / 2;
				hudLaneFirstIndex = 0;
			} else {
				hudLaneFirst = 0;
				hudLaneFirstIndex = 0;
				
				if (activeIntervalSize <= 0) { 
					// With no valid active lanes the leftmost lanes are shown; bit 0 set here
					// makes the slot loop skip slot 5, so slots 0 to 4 show lanes 0 to 4.
					selectedIcon = (byte) 1;
					
				} else if (activeLaneLast >= 5 && activeLaneFirst < arrLaneCount - 5) {
					
					// Reached when the active range fits neither in lanes 0 to 4 nor in the last
					// five lanes. The value 0x81 keeps bit 0, so only slots 1 to 4 are filled.
					if (activeIntervalSize <= 6) {
						
						hudLaneFirst = 1;
						// Centres a range of up to four lanes in the four-slot window; a longer one
						// shows its first four. With 12 lanes and active lanes 6-7 (size 2), the
						// window starts at lane 5.
						hudLaneFirstIndex = activeLaneFirst - Math.max(0, 4 - activeIntervalSize) / 2;
						selectedIcon = (byte) 0x81;
						
					} else if (activeLaneFirst >= 6 && activeLaneLast <= arrLaneCount - 5) {
						// For a range longer than six lanes that lies wholly inside, a false hint
						// sets the start at activeLaneLast - 4, so the slots show lanes
						// activeLaneLast-4 to activeLaneLast-1; otherwise the window starts at
						// activeLaneFirst.
						hudLaneFirst = 1;
						if (hintNextTurnIsLeft != null && !hintNextTurnIsLeft) {
							hudLaneFirstIndex = activeLaneLast - 4;
						} else {
							hudLaneFirstIndex = activeLaneFirst;
						}
						selectedIcon = (byte) 0x81;
					} else {
						// The remaining wide ranges show the left end when they start within the
						// first six lanes, unless the hint is false and the range also reaches the
						// last five lanes.
						boolean showLeftLanes = activeLaneFirst < 6;
						if (hintNextTurnIsLeft != null && !hintNextTurnIsLeft && showLeftLanes && activeLaneLast >= arrLaneCount - 5) {
							showLeftLanes = false;
						}
						if (showLeftLanes) {
							selectedIcon = (byte) 0x01;
						} else {
							hudLaneFirst = 1;
							// Right end: slots 1 to 5 show the last five lanes, and 0x80 leaves
							// bit 0 clear, so slot 5 is drawn.
							hudLaneFirstIndex = arrLaneCount - 5;
							selectedIcon = (byte) 0x80;
						}
					}
				} else {
					// The range fits in lanes 0 to 4 or in the last five lanes. When both hold, as
					// with 8 lanes and active lanes 3 and 4, the left side wins unless the hint is
					// false. With 10 lanes and active lanes 8 and 9 the right side is chosen:
					// lanes 5 to 9 go to slots 1 to 5, and slots 4 and 5 are active.
					boolean showLeftLanes = activeLaneLast < 5;
					if (hintNextTurnIsLeft != null && !hintNextTurnIsLeft && showLeftLanes && activeLaneFirst >= arrLaneCount - 5) {
						showLeftLanes = false;
					}
					if (showLeftLanes) {
						selectedIcon = (byte) 0x01;
					} else {
						hudLaneFirst = 1;
						hudLaneFirstIndex = arrLaneCount - 5;
						
						selectedIcon = (byte) 0x80;
					}
				}
			}
			
			for (int i = hudLaneFirst; i < 6; i++) {
				// Bit 0 of selectedIcon reserves slot 5, so that slot is left out of both bytes.
				if (i == 5 && (selectedIcon & 1) != 0) { 
					continue;
				}
				currentLaneIndex = hudLaneFirstIndex + i - hudLaneFirst;
				// Slots past the road's last lane stay clear, which leaves the edges of a centred
				// narrow road blank.
				if(currentLaneIndex < arrLaneCount) {
					selectedIcon |= (ProtocolDescriptor.LaneMap.get(i));
				}
				
				if (activeIntervalSize > 0) {
					// Membership is tested lane by lane, so a gap inside the active range stays
					// unmarked.
					if (arrActiveLanes.contains(currentLaneIndex)) {
						activeIcon |= (ProtocolDescriptor.LaneMap.get(i));
					}
				}
			}
		}
		
		packageSerializer.startCommand(this);
		packageSerializer.append(commandId);
		packageSerializer.append(selectedIcon);
		packageSerializer.append(activeIcon);
		return packageSerializer.finishCommand();
	}

	@Override
	public boolean shouldBeIgnored(IHudCommand fromCommand) {
		boolean result = false;
		if (fromCommand.getUniqueId() == getUniqueId()) {
			// The cast assumes any command with this unique id is a LaneAssistantCommand;
			// otherwise it throws ClassCastException.
			LaneAssistantCommand laneAssist = (LaneAssistantCommand) fromCommand;
			// List equality depends on order, so the same lanes in another order count as
			// different, while two nulls count as equal.
			if (this.arrLaneCount == laneAssist.arrLaneCount && 
				(this.arrActiveLanes != null && laneAssist.arrActiveLanes != null ?
					this.arrActiveLanes.equals(laneAssist.arrActiveLanes) :
					this.arrActiveLanes == laneAssist.arrActiveLanes) &&
				(this.hintNextTurnIsLeft != null && laneAssist.hintNextTurnIsLeft != null ?
					this.hintNextTurnIsLeft.booleanValue() == laneAssist.hintNextTurnIsLeft.booleanValue() :
					this.hintNextTurnIsLeft == laneAssist.hintNextTurnIsLeft)
				) {
				result = true;
			}
		}
		return result;
	}
	
	@Override
	public int getUniqueId() {
		return HudConstants.CommandUniqueIds.LaneAssistant;
	}


	@Override
	public String toString() {
		// Draws one cell per lane; for example, 3 lanes with active lane 1 give [|  |**|  |].
		String lanesIntervalStr = "";
		for (int i = 0; i < arrLaneCount; i++) {
			if (arrActiveLanes != null && arrActiveLanes.contains(i)) {
				lanesIntervalStr += "|**";
			} else {
				lanesIntervalStr += "|  ";
			}
		}
		lanesIntervalStr += "|";
		String activeLanesStr = "";
		if (arrActiveLanes != null) {
			for (int lane : arrActiveLanes) {
				activeLanesStr += ((activeLanesStr.length() == 0) ? "" : ", ") + lane;
			}
		}
		return "Lane Assistant: " + arrLaneCount + "[" + lanesIntervalStr + "]; " +  
				 "Active lanes: [" + activeLanesStr + "];" +
				(hintNextTurnIsLeft != null ? " hintNextTurnIsLeft: " + hintNextTurnIsLeft.toString() : "");
	}

	@Override
	public int getBufferSize() {
		return bufferSize;
	}

	@Override
	public int getExtId() {
		return ProtocolDescriptor.FrameLayout.EXT_ID;
	}

}
