{
 "gameType": "eat",
 "itemLevels": [
  {"level": 1, "crazyNeedComboNum": 5, "normalDropSpeed": 2.0, "crazyDropSeed": 4.0, "crazyTime": 3.0, "addShitTime": 0.0, "fishNum": [2, 2, 2, 1, 1, 0, 1, 1]},
  {"level": 2, "crazyNeedComboNum": 6, "normalDropSpeed": 2.5, "crazyDropSeed": 5.0, "crazyTime": 3.0, "addShitTime": 5.0, "fishNum": [2, 2, 1, 1, 1, 1, 1, 1]},
  {"level": 3, "crazyNeedComboNum": 8, "normalDropSpeed": 3.0, "crazyDropSeed": 6.0, "crazyTime": 2.0, "addShitTime": 3.0, "fishNum": [1, 1, 1, 1, 1, 2, 1, 1]}
 ],
 "resource": {
  "tips": "1:张开嘴巴吃掉掉下来的美食|2:小心炸弹",
  "item2ds": [
   {"imageNames": ["item0.png"], "objectType": "object", "vertexName": "item.vsh", "fragmentName": "item.fsh", "drawOrder": 1, "category": 0, "logic": "name:icecream|score:10|sound:eat"},
   {"imageNames": ["item1.png"], "objectType": "object", "vertexName": "item.vsh", "fragmentName": "item.fsh", "drawOrder": 1, "category": 1, "logic": "name:dogfood|score:20|sound:eat"},
   {"imageNames": ["item2.png"], "objectType": "object", "vertexName": "item.vsh", "fragmentName": "item.fsh", "drawOrder": 1, "category": 2, "logic": "name:milk|score:10|sound:eat"},
   {"imageNames": ["item3.png"], "objectType": "object", "vertexName": "item.vsh", "fragmentName": "item.fsh", "drawOrder": 1, "category": 3, "logic": "name:bone|score:20|sound:eat"},
   {"imageNames": ["item4.png"], "objectType": "object", "vertexName": "item.vsh", "fragmentName": "item.fsh", "drawOrder": 1, "category": 4, "logic": "name:hamburger|score:30|sound:eat"},
   {"imageNames": ["item5.png"], "objectType": "object", "vertexName": "item.vsh", "fragmentName": "item.fsh", "drawOrder": 1, "category": 5, "logic": "name:harm|score:-20|sound:boom"},
   {"imageNames": ["item6.png"], "objectType": "object", "vertexName": "item.vsh", "fragmentName": "item.fsh", "drawOrder": 1, "category": 6, "logic": "name:redpacket|score:50|sound:eat|redPacket:1"},
   {"imageNames": ["item7.png"], "objectType": "object", "vertexName": "item.vsh", "fragmentName": "item.fsh", "drawOrder": 1, "category": 7, "logic": "name:corn|score:10|sound:eat"},
   {"imageNames": ["digits.png"], "objectType": "score", "vertexName": "item.vsh", "fragmentName": "item.fsh", "drawOrder": 10, "category": -1, "extras": [0]},
   {"imageNames": ["digits.png"], "objectType": "score", "vertexName": "item.vsh", "fragmentName": "item.fsh", "drawOrder": 11, "category": -1, "extras": [1]},
   {"imageNames": ["digits.png"], "objectType": "score", "vertexName": "item.vsh", "fragmentName": "item.fsh", "drawOrder": 12, "category": -1, "extras": [2]},
   {"imageNames": ["digits.png"], "objectType": "score", "vertexName": "item.vsh", "fragmentName": "item.fsh", "drawOrder": 13, "category": -1, "extras": [3]},
   {"imageNames": ["digits.png"], "objectType": "score", "vertexName": "item.vsh", "fragmentName": "item.fsh", "drawOrder": 14, "category": -1, "extras": [4]},
   {"imageNames": ["digits.png"], "objectType": "score", "vertexName": "item.vsh", "fragmentName": "item.fsh", "drawOrder": 15, "category": -1, "extras": [5]},
   {"imageNames": ["digits.png"], "objectType": "score", "vertexName": "item.vsh", "fragmentName": "item.fsh", "drawOrder": 16, "category": -1, "extras": [6]},
   {"imageNames": ["combo.png"], "objectType": "combo", "vertexName": "item.vsh", "fragmentName": "item.fsh", "drawOrder": 20, "category": -1},
   {"imageNames": ["flash.png"], "objectType": "triggerEffect", "vertexName": "item.vsh", "fragmentName": "item.fsh", "drawOrder": 30, "category": -1, "extras": [1, 0, 1.3]}
  ]
 }
}
